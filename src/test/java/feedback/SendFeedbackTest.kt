/*
 * The account page's button asks for the feedback activity, and the test starts it from that
 * recorded intent. A star is clicked, a message is written and Send is clicked. The test waits
 * until the server has any feedback, then reads it by account id and checks the success dialog's
 * title.
 */
package feedback

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.belnera.certme.client.R
import com.belnera.certme.ui.feedback.FeedbackActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import start.Device
import start.HostedApp
import start.StartRun

/** From the main screen's account page, the user rates the app and writes to its makers: the server gets both. */
class SendFeedbackTest : StartRun() {
    override fun reached(activity: Activity) {
        activity.findViewById<View>(R.id.btSendFeedback).performClick()
        Device.idle(500)
        // The intent the account page asked to start is taken from nextStarted and started
        // explicitly.
        val feedback = Device.start<FeedbackActivity>(Device.nextStarted(activity)!!).get()

        val stars = feedback.findViewById<RecyclerView>(R.id.rvRatings)
        // Adapter position 3 is the fourth star, which the server receives as rating 4.
        stars.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        feedback.findViewById<EditText>(R.id.etMessage).setText("Works well")
        feedback.findViewById<View>(R.id.btSend).performClick()
        val api = HostedApp.server!!.get(standin.RestApi::class.java)
        Device.idleUntil { api.allFeedback().isNotEmpty() }

        val address = runBlocking { HostedApp.component.accounts.getAccountId() }
        // Feedback is keyed by the account id, and single() requires exactly one entry for it.
        val sent = api.feedback[address]!!.single()
        assertEquals("Works well", sent.get("message").asString)
        assertEquals(4, sent.get("rating").asInt)
        // Gives the success dialog time to appear before its title is searched among the screen's
        // texts.
        Device.idle(500)
        assertTrue(Device.texts(feedback).contains(feedback.getString(R.string.label_feedback_dialog_success_title)))
    }
}
