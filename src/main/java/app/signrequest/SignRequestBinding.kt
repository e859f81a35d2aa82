package app.signrequest

import android.view.View
import com.belnera.certme.ui.common.ChatMessageBubbleView

/** The views of layout fragment_sign_request_text_payload, as view binding would make them. */
class SignRequestBinding(val root: View, val cmbvPayload: ChatMessageBubbleView)
