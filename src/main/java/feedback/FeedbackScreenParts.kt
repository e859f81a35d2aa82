package feedback

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.ui2.FeedbackSuccessDialog
import com.belnera.certme.client.R
import com.belnera.certme.ui.feedback.FeedbackActivity
import com.belnera.certme.ui.feedback.FeedbackViewModel
import com.google.android.material.button.MaterialButton

/* The feedback screen's observers and its send button. */

private val FeedbackActivity.ratings: RatingsAdapter
    get() = findViewById<RecyclerView>(R.id.rvRatings).adapter as RatingsAdapter

/** While the feedback is sent, the send button, the message and the stars are off and the progress bar shows. */
class SendingObserver(private val activity: FeedbackActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        activity.findViewById<MaterialButton>(R.id.btSend).isEnabled = !value
        activity.findViewById<AppCompatEditText>(R.id.etMessage).isEnabled = !value
        activity.ratings.enabled = !value
        activity.findViewById<ProgressBar>(R.id.progressBar).visibility = if (value) View.VISIBLE else View.GONE
    }
}

/** The server took the feedback: the success dialog shows, and closing it closes the screen. */
class FeedbackSentObserver(private val activity: FeedbackActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        FeedbackSuccessDialog().show(activity.supportFragmentManager, "javaClass")
    }
}

/** Sends the message with the selected rating (0 when no star is selected). */
class SendClickListener(private val activity: FeedbackActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val model = ViewModelProvider(activity)[FeedbackViewModel::class.java]
        val message = activity.findViewById<AppCompatEditText>(R.id.etMessage).text.toString()
        val rating = activity.ratings.rating
        @Suppress("UNCHECKED_CAST")
        model.collectIn(model.isSending, model.errorMessage, (suspend { sendFeedback(message, rating, true, model) }) as Function1<*, *>)
    }
}
