/*
 * Shows verified attributes in a RecyclerView list, one row per AttributeDTO with a label and a
 * value. onCreateViewHolder inflates each row and hands it the validator listener.
 * onBindViewHolder picks the item by position and asks the holder's label provider for a string
 * resource. When there is none, it falls back to splitting the raw identifier into capitalised
 * words.
 */
package app.attributes

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.attribute.AttributeValidator
import com.belnera.certme.client.R
import com.belnera.certme.data.models.AttributeDTO
import java.util.ArrayList

class AttributeAdapter(val listener: AttributeValidator) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows follow this iterable's order, and getItemCount and onBindViewHolder read it directly,
     * so nothing here tells the RecyclerView when it is replaced.
     */
    var attributes: Iterable<AttributeDTO> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        AttributeViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_verified_attribute,
                parent,
                false
            ), listener
        )

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates AttributeViewHolder.
        val holder = viewHolder as AttributeViewHolder

        val attributeDTO = attributes.elementAt(position)
        val labelView = holder.itemView.findViewById<AppCompatTextView>(R.id.tvLabel)
        val attributeIdentifier = attributeDTO.identifier
        val labelRes = holder.labelProvider.parseAttributePosition(attributeIdentifier)
        // Known identifiers use a string resource, others are turned from camel case into words
        val label = if (labelRes != null) {
            holder.context.getString(labelRes)
        } else {
            // Example: dateOfBirth splits into date, Of and Birth, and becomes Date Of Birth.
            splitByCharacterTypeCamelCase(attributeIdentifier)
                .joinToString(" ")
                .replaceFirstChar { it.uppercase() }
        }
        labelView!!.text = label
        holder.itemView.findViewById<AppCompatTextView>(R.id.tvValue)!!.text = attributeDTO.value
    }

    override fun getItemCount(): Int = attributes.count()

    // Splits the text where the character type changes; an upper case letter followed by
    // lower case letters starts a new word
    private fun splitByCharacterTypeCamelCase(text: String): Array<String> {
        if (text.isEmpty()) return arrayOf()
        val chars = text.toCharArray()
        val parts = ArrayList<String>()
        var currentType = Character.getType(chars[0])
        var tokenStart = 0
        for (pos in 1 until chars.size) {
            val type = Character.getType(chars[pos])
            if (type == currentType) continue
            // When upper case changes to lower case, the last capital stays with the following
            // word, so ABCDef gives ABC and Def. If the word already began at that capital, as Of
            // does, nothing is split off.
            if (type == Character.LOWERCASE_LETTER.toInt() && currentType == Character.UPPERCASE_LETTER.toInt()) {
                val newTokenStart = pos - 1
                if (newTokenStart != tokenStart) {
                    parts.add(String(chars, tokenStart, newTokenStart - tokenStart))
                    tokenStart = newTokenStart
                }
            } else {
                parts.add(String(chars, tokenStart, pos - tokenStart))
                tokenStart = pos
            }
            currentType = type
        }
        // The last word is never added inside the loop, so it is added here.
        parts.add(String(chars, tokenStart, chars.size - tokenStart))
        return parts.toTypedArray()
    }

}
