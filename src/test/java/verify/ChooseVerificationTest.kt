package verify

import start.HostedApp
import android.app.Activity
import android.view.View
import app.requests.RequestsFragment
import com.belnera.certme.client.R
import com.belnera.certme.ui.galtevel.GalteVelActivity
import com.belnera.certme.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import start.Device
import start.StartRun

/**
 * From the main screen that the start reaches, "Verify now" opens the choice of verification,
 * which loads the partner locations.
 */
class ChooseVerificationTest : StartRun() {
    override fun reached(activity: Activity) {
        assertTrue(activity is MainActivity)
        val requests = (activity as MainActivity).supportFragmentManager.fragments.filterIsInstance<RequestsFragment>().first()
        requests.requireView().findViewById<View>(R.id.btVerifyNow).performClick()
        Device.idle(500)
        val intent = Device.nextStarted(activity)!!
        assertEquals(GalteVelActivity::class.java.name, intent.component!!.className)
        val choice = Device.start<GalteVelActivity>(intent).get()
        Device.idleUntil { choice.viewModel.partnerLocations.value != null }
        val component = HostedApp.component
        assertEquals(runBlocking { component.partnerLocations.getPartnerLocations() }, choice.viewModel.partnerLocations.value)
        val texts = Device.texts(choice)
        assertTrue(texts.toString(), texts.containsAll(listOf("Choose verification", "In person", "Online video")))
    }
}
