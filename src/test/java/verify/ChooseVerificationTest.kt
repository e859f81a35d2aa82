package verify

import start.HostedApp
import android.Manifest
import android.app.Activity
import android.content.res.Configuration
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.requests.RequestsFragment
import com.belnera.certme.client.R
import com.belnera.certme.ui.galtevel.GalteVelActivity
import com.belnera.certme.ui.landeren.activities.landeren.LandeRenActivity
import com.belnera.certme.ui.main.MainActivity
import dialogs.LandeRenErrorDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.Device

/**
 * From the main screen that the start reaches, "Verify now" opens the choice of verification,
 * which loads the partner locations. The online video's phone number step keeps a number being typed
 * when the phone is turned. Where the camera was refused before, the ID step's start brings the
 * dialog that says why it is needed, which stays when the phone is turned.
 */
class ChooseVerificationTest : VideoRun() {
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

        // Online video: on its phone number step the user starts a number and turns the phone; the step stays, with the number
        choice.findViewById<View>(R.id.btLandeRen).performClick()
        Device.idle(500)
        val screen = Device.start<LandeRenActivity>(Device.nextStarted(choice)!!)
        Device.idle(1000)
        screen.get().findViewById<EditText>(R.id.etPhoneNumber).setText("7")
        screen.configurationChange(Configuration(screen.get().resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        Device.idle(1000)
        assertEquals("7", screen.get().findViewById<EditText>(R.id.etPhoneNumber).text.toString())

        shadowOf(RuntimeEnvironment.getApplication().packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        val steps = idStep(activity)
        steps.get().findViewById<View>(R.id.cbBiometricDataProcessingConsent).performClick()
        steps.get().findViewById<View>(R.id.cbVideoCallRecordingConsent).performClick()
        steps.get().findViewById<View>(R.id.btStartVideoCall).performClick()
        Device.idle(300)
        steps.recreate() // the phone is turned: the system makes the screen again
        Device.idle(1000)
        val dialog = fragments(steps.get()).filterIsInstance<LandeRenErrorDialog>().last().requireView()
        assertEquals(steps.get().getString(R.string.error_video_verification_permissions_camera_required_text), dialog.findViewById<TextView>(R.id.tvDialogMessage).text.toString())
    }
}
