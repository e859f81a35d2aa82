package com.belnera.certme.ui.validateditems

import android.widget.LinearLayout
import android.widget.TextView
import com.belnera.certme.client.R
import com.belnera.certme.data.models.Attribute

/** Lists the validated attributes: each one's name and value. */
fun ValidatedItemsActivity.bindAttributes(attributes: List<Attribute>) {
    val list = findViewById<LinearLayout>(R.id.llAttributes)
    list.removeAllViews()
    for (attribute in attributes) {
        list.addView(TextView(this).apply {
            text = getString(R.string.label_validated_items_item, attribute.identifier, attribute.value)
            setPadding(0, 16, 0, 16)
        })
    }
}
