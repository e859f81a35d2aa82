package app.attributes

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.attribute.AttributeValidator

/** A row of an attribute list; the labels of its identifiers come from the labelProvider. */
class AttributeViewHolder(view: View, val labelProvider: AttributeValidator) : RecyclerView.ViewHolder(view) {
    val context: Context
        get() = itemView.context
}
