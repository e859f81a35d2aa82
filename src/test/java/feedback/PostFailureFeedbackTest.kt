package feedback

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.feedback.PostFailureIntentFactory
import com.belnera.certme.client.R
import com.belnera.certme.ui.main.MainActivity
import com.belnera.certme.ui.postfailurefeedback.PostFailureFeedbackActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import start.Device
import start.HostedApp
import start.StartRun

/**
 * After a failed video verification the app opens the post-failure feedback with the failure's
 * reason (the intent of its own factory): the user's text reaches the server with it, and closing
 * the success dialog leads back to the main screen.
 */
class PostFailureFeedbackTest : StartRun() {
    override fun reached(activity: Activity) {
        val address = runBlocking { HostedApp.component.accounts.getAccountId() }
        val screen = Device.start<PostFailureFeedbackActivity>(PostFailureIntentFactory("The face was not recognised").createIntent(activity)).get()
        val send = screen.findViewById<View>(R.id.btPrimaryAction)
        assertFalse(send.isEnabled)
        screen.findViewById<EditText>(R.id.etFeedback).setText("The light was poor")
        assertTrue(send.isEnabled)
        send.performClick()
        val api = HostedApp.server!!.get(standin.RestApi::class.java)
        Device.idleUntil { api.allFeedback().isNotEmpty() }

        val sent = api.allFeedback().single().get("message").asString
        assertTrue(sent, sent.startsWith("Message: The light was poor\nReason: The face was not recognised\n"))
        assertTrue(sent, sent.endsWith("Address: $address"))
        Device.idle(500)
        val dialog = (screen as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        dialog.requireView().findViewById<Button>(R.id.btDialogAction1).performClick()
        Device.idle(500)
        assertEquals(MainActivity::class.java.name, Device.nextStarted(screen)!!.component!!.className)
    }
}
