package app.chatmessages

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.attribute.AttributeValidator
import app.attributes.AttributeAdapter
import com.belnera.certme.data.models.Attribute
import com.belnera.certme.data.models.AttributeDTO
import com.belnera.certme.ui.common.ChatMessageBubbleView

object ChatMessageBuilder {
    /** The attributes, each with its label, as the message of the bubble. */
    @JvmStatic
    fun buildMessage(bubble: ChatMessageBubbleView, attributes: Iterable<AttributeDTO>, labels: AttributeValidator): View =
        RecyclerView(bubble.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = AttributeAdapter(labels).also { it.attributes = attributes }
        }

    /** The stored (validated) attributes, each with its label, as the message of the bubble. */
    @JvmStatic
    fun buildValidatedItems(bubble: ChatMessageBubbleView, attributes: List<Attribute>, labels: AttributeValidator): View =
        buildMessage(bubble, attributes.map { AttributeDTO(it.identifier, it.value) }, labels)
}
