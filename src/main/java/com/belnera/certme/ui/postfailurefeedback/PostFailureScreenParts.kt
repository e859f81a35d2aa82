package com.belnera.certme.ui.postfailurefeedback

import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import app.ui2.FeedbackSuccessDialog
import com.belnera.certme.client.R
import com.belnera.certme.data.models.FeedbackMessage
import com.google.android.material.button.MaterialButton

/* The post-failure feedback screen's observers, its buttons and what it sends. */

/** Tells the callback whether the keyboard shows, and its height, each time the view's insets change. */
fun onKeyboardChange(view: View, callback: Function2<Boolean, Int, Any?>) {
    ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
        callback.invoke(insets.isVisible(WindowInsetsCompat.Type.ime()), insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
        insets
    }
}

/** While the feedback is sent, the send button and the text are off and the progress bar shows. */
class PostFailureSendingObserver(private val activity: PostFailureFeedbackActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        (activity.findView(R.id.btPrimaryAction) as MaterialButton).isEnabled = !value
        (activity.findView(R.id.etFeedback) as EditText).isEnabled = !value
        (activity.findView(R.id.progressBar) as ProgressBar).visibility = if (value) View.VISIBLE else View.GONE
    }
}

/** The send button is on exactly while there is a text to send. */
class SubmitEnabledObserver(private val activity: PostFailureFeedbackActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        (activity.findView(R.id.btPrimaryAction) as MaterialButton).isEnabled = value
    }
}

/** The server took the feedback: the success dialog shows, and closing it leads to the main screen. */
class PostFailureSentObserver(private val activity: PostFailureFeedbackActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        FeedbackSuccessDialog().show(activity.supportFragmentManager, "javaClass")
    }
}

/** Sends the text with the reason of the failure that opened the screen. */
class SendPostFailureClickListener(private val activity: PostFailureFeedbackActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val model = activity.feedbackViewModel
        val message = (activity.findView(R.id.etFeedback) as EditText).text.toString()
        val reason = activity.intent.getStringExtra("POST_FAILURE_FEEDBACK_REASON").orEmpty()
        @Suppress("UNCHECKED_CAST")
        model.collectIn(model.isSending, model.errorMessage, (suspend { model.sendPostFailureFeedback(message, reason) }) as Function1<*, *>)
    }
}

/** Cancel: the screen closes as back closes it. */
class CancelClickListener(private val activity: PostFailureFeedbackActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.onBackPressed()
}

/**
 * The failure's feedback goes to the server with its reason, the phone and the account's address
 * (the zero address before there is an account).
 */
suspend fun PostFailureFeedbackViewModel.sendPostFailureFeedback(message: String, reason: String) {
    val address = accountRepository.getAccount()?.address ?: "0x0000000000000000000000000000000000000000"
    feedbackRepository.sendAnonymousFeedback(FeedbackMessage(message = message, reason = reason, address = address).toString())
    sentEvent.value = true
}
