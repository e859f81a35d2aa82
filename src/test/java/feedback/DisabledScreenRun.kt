package feedback

import android.app.Activity
import android.content.pm.PackageInfo
import android.view.View
import android.widget.EditText
import app.core.AppComponent
import com.belnera.certme.client.R
import com.belnera.certme.ui.disabled.DisabledActivity
import com.belnera.certme.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.ChainNode
import start.Device
import start.HostedApp
import start.StartRun

/**
 * The app started again from the launcher, once its state is disabled: the splash screen leads to
 * the disabled screen, and what it offers works.
 */
abstract class DisabledScreenRun : StartRun() {
    protected val component: AppComponent
        get() = HostedApp.component
    protected val api: standin.RestApi
        get() = HostedApp.server!!.get(standin.RestApi::class.java)

    /** The launcher's screen again, as far as the screen that it leads to. */
    protected fun startAgain(): Activity {
        val splash = Device.start<Activity>(Device.launcherIntent()).get()
        return Device.follow(splash).also { Device.idle(1000) }
    }
}

/** On a rooted phone the disabled screen explains why, and the user sends feedback from it with the reason. */
class RootedDisabledScreenTest : DisabledScreenRun() {
    override fun reached(activity: Activity) {
        val address = runBlocking { component.accounts.getAccountId() }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.topjohnwu.magisk" })

        val disabled = startAgain()
        assertTrue(disabled is DisabledActivity)
        assertTrue(Device.texts(disabled).contains(disabled.getString(R.string.label_disabled_rooted_title)))
        disabled.findViewById<EditText>(R.id.etFeedback).setText("The app stopped")
        Device.idle(200)
        disabled.findViewById<View>(R.id.btSend).performClick()
        Device.idleUntil { api.allFeedback().isNotEmpty() }

        val sent = api.allFeedback().single().get("message").asString
        assertTrue(sent, sent.startsWith("Message: The app stopped\nReason: ROOTED\n"))
        assertTrue(sent, sent.endsWith("Address: $address"))
    }
}

/** After a first feedback, a quick second tap on Send while the next one goes out sends it no second time. */
class FeedbackSentOnceTest : DisabledScreenRun() {
    override fun reached(activity: Activity) {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.topjohnwu.magisk" })

        val disabled = startAgain()
        for (message in listOf("The app stopped", "Still stopped")) {
            disabled.findViewById<EditText>(R.id.etFeedback).setText(message)
            Device.idle(200)
            disabled.findViewById<View>(R.id.btSend).performClick()
            disabled.findViewById<View>(R.id.btSend).performClick()
            Device.idleUntil { api.allFeedback().any { it.get("message").asString.startsWith("Message: $message\n") } }
            Device.idle(1000)
        }

        assertEquals(2, api.allFeedback().size)
    }
}

/**
 * A revoked identity: the disabled screen offers a new account; its terms are approved again
 * from the splash screen on, and the app creates it and shows the main screen.
 */
class RevokedDisabledScreenTest : DisabledScreenRun() {
    private var revoked: String? = null

    override fun reached(activity: Activity) {
        revoked?.let { old ->
            val created = runBlocking { component.accounts.getAccountId() }
            assertNotEquals(old, created)
            assertEquals(setOf(old, created), api.devices.keys)
            return
        }
        val old = runBlocking { component.accounts.getAccountId() }
        HostedApp.server!!.get(ChainNode::class.java).client(old).status = ChainNode.REVOKED

        val disabled = startAgain()
        assertTrue(disabled is DisabledActivity)
        assertTrue(Device.texts(disabled).contains(disabled.getString(R.string.label_disabled_revoked_main_text)))
        disabled.findViewById<View>(R.id.btPrimary).performClick()

        var next: android.content.Intent? = null
        Device.idleUntil(30000) { next = Device.nextStarted(disabled); next != null }
        assertEquals(Device.launcherIntent().component, next!!.component)
        assertEquals(null, runBlocking { component.accounts.getAccount() })
        revoked = old
        run()
    }
}
