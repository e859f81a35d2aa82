package app.landeren

import android.content.Context
import android.content.Intent
import app.navigation.IntentProvider

/**
 * Opens the feedback after a failed video verification with its reason (the feedback's own
 * factory, app.feedback.PostFailureIntentFactory, is not yet in the build).
 */
class PostFailureIntentFactory(private val reason: String) : IntentProvider {
    override fun createIntent(context: Context): Intent =
        Intent().setClassName(context, "com.belnera.certme.ui.postfailurefeedback.PostFailureFeedbackActivity")
            .putExtra("POST_FAILURE_FEEDBACK_REASON", reason)
}
