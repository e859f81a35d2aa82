package start

import android.app.Activity
import com.belnera.certme.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue

/**
 * The start as a test: from the launcher's screen through the onboarding, the account is created
 * (keys, eID address), its device is registered and its terms approval reported, and the main
 * screen shows. Each legal document's page comes from the server into its screen's web view.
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
    }
}
