package start

import android.app.Activity
import app.core.AppComponent
import app.core.ManagedApplication
import com.belnera.certme.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment

/**
 * The start as a test: from the launcher's screen through the onboarding, the account is created
 * (keys, eID address), its device is registered and its terms approval reported, and the main
 * screen shows.
 */
class StartTest : StartRun() {
    override fun reached(activity: Activity) {
        super.reached(activity)
        assertTrue(activity is MainActivity)
        val component = (RuntimeEnvironment.getApplication() as ManagedApplication).generatedComponent() as AppComponent
        val address = runBlocking { component.accounts.getAccountId() }
        val api = HostedApp.server!!.get(standin.RestApi::class.java)
        assertEquals(setOf(address), api.devices.keys)
        assertEquals(setOf(address), api.consents.keys)
    }
}
