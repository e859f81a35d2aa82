package app.signrequest

import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import app.chatmessages.ChatMessageBuilder
import com.belnera.certme.client.R
import com.belnera.certme.data.models.AttributeDTO
import com.belnera.certme.data.models.SignRequest
import com.belnera.certme.data.models.SignRequestVerificationPayload
import com.belnera.certme.ui.common.ChatMessageBubbleView

/* The sign request's payload part: its observers. */

private val SignRequestFragment.payloadView: ChatMessageBubbleView
    get() = requireView().findViewById(R.id.cmbvPayload)

/** A text payload shows in the bubble; a verification payload loads its attributes. */
class PayloadObserver(private val fragment: SignRequestFragment) : Observer<SignRequest> {
    override fun onChanged(value: SignRequest) {
        if (value.isTextPayloadSignRequest()) {
            val bubble = fragment.payloadView
            val message = LayoutInflater.from(bubble.context).inflate(R.layout.view_sign_request_text_payload, bubble, false)
            message.findViewById<TextView>(R.id.tvMessage).text = value.asPayloadSignRequest<String>().payload
            bubble.messageView = message
        } else if (value.isVerificationPayloadSignRequest()) {
            val model = fragment.viewModel
            val request = value.asPayloadSignRequest<SignRequestVerificationPayload>()
            @Suppress("UNCHECKED_CAST")
            model.collectIn(model.completionLive, model.errorLive,
                (suspend { with(AttributeLoadCoroutine(request)) { model.invoke() } }) as Function1<*, *>)
        }
    }
}

/** The verification payload's attributes show in the bubble; an empty list leaves it as it was. */
class PayloadAttributesObserver(private val fragment: SignRequestFragment) : Observer<List<AttributeDTO>> {
    override fun onChanged(value: List<AttributeDTO>) {
        if (value.isNotEmpty()) {
            val bubble = fragment.payloadView
            bubble.messageView = ChatMessageBuilder.buildMessage(bubble, value, fragment.attributesService)
        }
    }
}

/** The bubble's progress shows while the payload loads or the answer runs. */
class PayloadLoadingObserver(private val fragment: SignRequestFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        fragment.payloadView.findCachedView<ProgressBar>(R.id.progressBar)!!.visibility = if (value) View.VISIBLE else View.GONE
    }
}
