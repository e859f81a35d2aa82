package com.belnera.certme.ui.validateditems

import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.attributes.AttributeAdapter
import com.belnera.certme.client.R
import com.belnera.certme.data.models.Attribute
import com.belnera.certme.data.models.AttributeDTO

/** Lists the validated attributes, each value under its label, as the account validation does. */
fun ValidatedItemsActivity.bindAttributes(attributes: List<Attribute>) {
    val list = findViewById<LinearLayout>(R.id.llAttributes)
    list.removeAllViews()
    list.addView(RecyclerView(this).apply {
        layoutManager = LinearLayoutManager(context)
        adapter = AttributeAdapter(preferences).also { it.attributes = attributes.map { AttributeDTO(it.identifier, it.value) } }
    })
}
