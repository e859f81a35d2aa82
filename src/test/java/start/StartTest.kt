package start

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.belnera.certme.client.R
import com.belnera.certme.ui.common.ContentWebView
import com.belnera.certme.ui.onboarding.gdpr.GDPRActivity
import com.belnera.certme.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import titled.TitledDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue

/**
 * The start as a test: from the launcher's screen through the onboarding, the account is created
 * (keys, eID address), its device is registered and its terms approval reported, and the main
 * screen shows. Each legal document's page comes from the server into its screen's web view. The
 * privacy notice, rejected, says why it must be accepted, and still does once the phone is turned.
 */
class StartTest : StartRun() {
    override fun reached(activity: Activity) {
        super.reached(activity)
        assertTrue(activity is MainActivity)
        assertEquals(3, documents.size)
        assertTrue(documents.all { it.contains("served by the stand-in backend") })
        val component = HostedApp.component
        val address = runBlocking { component.accounts.getAccountId() }
        val api = HostedApp.server!!.get(standin.RestApi::class.java)
        assertEquals(setOf(address), api.devices.keys)
        assertEquals(setOf(address), api.consents.keys)

        val notice = Device.start<GDPRActivity>(Intent(activity, GDPRActivity::class.java).putExtra("READ_ONLY", false))
        Device.readToEnd(notice.get().findViewById<ContentWebView>(R.id.wvGDPR))
        notice.get().findViewById<View>(R.id.btNegative).performClick()
        Device.idle(500)
        notice.recreate() // the phone is turned: the system makes the screen again
        Device.idle(1000)
        val dialog = notice.get().supportFragmentManager.fragments.filterIsInstance<TitledDialog>().single().requireView()
        assertEquals(activity.getString(R.string.label_legal_docs_gdpr), dialog.findViewById<TextView>(R.id.tvDialogMessage).text.toString())
    }
}
