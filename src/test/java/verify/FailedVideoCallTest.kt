package verify

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.belnera.certme.client.R
import com.belnera.certme.ui.landeren.activities.wellevex.WelleVexVideoActivity
import com.belnera.certme.ui.postfailurefeedback.PostFailureFeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.util.ReflectionHelpers
import start.Device

/**
 * A video call that fails (no frame arrives) ends at the failure step with the SDK's reason; "Try
 * again" starts the call again on the same verification; a call that the user leaves ends at the
 * failure step too, whose feedback reaches the server with the reason.
 */
class FailedVideoCallTest : VideoRun() {
    override fun reached(activity: Activity) {
        val (screen, video) = startVerification(activity)
        val verification = screen.get()
        runSession(screen, video, frames = false)
        assertTrue(Device.texts(verification).toString(), Device.texts(verification).contains(verification.getString(R.string.error_electronic_id_user_inactive)))

        verification.findViewById<View>(R.id.btPrimaryAction).performClick()
        var again: android.content.Intent? = null
        Device.idleUntil { again = Device.nextStarted(verification); again != null }
        assertEquals(WelleVexVideoActivity::class.java.name, again!!.component!!.className)
        assertEquals(1, api.videoVerifications.size)
        var left = false
        runSession(screen, again!!) { session ->
            if (!left && ReflectionHelpers.getField<Any?>(session, "videoIDService") != null) {
                left = true
                session.onBackPressed()
            }
        }

        verification.findViewById<View>(R.id.tvSecondaryActionButton).performClick()
        Device.idle(500)
        val feedback = Device.start<PostFailureFeedbackActivity>(Device.nextStarted(verification)!!).get()
        feedback.findViewById<EditText>(R.id.etFeedback).setText("I had to leave")
        feedback.findViewById<View>(R.id.btPrimaryAction).performClick()
        Device.idleUntil { api.allFeedback().isNotEmpty() }
        val sent = api.allFeedback().single().get("message").asString
        assertTrue(sent, sent.startsWith("Message: I had to leave\nReason: VIDEO_VERIFICATION_USER_ABORTED\n"))
    }
}
