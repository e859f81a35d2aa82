package verify

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.requests.RequestsFragment
import com.belnera.certme.client.R
import com.belnera.certme.ui.galtevel.GalteVelActivity
import com.belnera.certme.ui.landeren.activities.landeren.LandeRenActivity
import com.belnera.certme.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.Device
import start.StartRun

/**
 * The online video verification from the main screen: "Verify now", "Online video", the phone
 * number step (number and consent), then the ID step with the ID types on offer.
 */
class VideoVerificationTest : StartRun() {
    override fun reached(activity: Activity) {
        val main = activity as MainActivity
        main.supportFragmentManager.fragments.filterIsInstance<RequestsFragment>().first()
            .requireView().findViewById<View>(R.id.btVerifyNow).performClick()
        Device.idle(500)
        val choice = Device.start<GalteVelActivity>(Device.nextStarted(main)!!).get()
        choice.findViewById<View>(R.id.btLandeRen).performClick()
        Device.idle(500)
        val intent = Device.nextStarted(choice)!!
        assertEquals(LandeRenActivity::class.java.name, intent.component!!.className)
        val verification = Device.start<LandeRenActivity>(intent).get()
        Device.idle(1000)

        // The phone number step
        assertTrue(Device.texts(verification).toString(), Device.texts(verification).contains("Continue"))
        verification.findViewById<EditText>(R.id.etPhoneNumber).setText("712345678")
        verification.findViewById<CheckBox>(R.id.cbUndergoingVideoIdentificationToObtainCertMEeIDConsent).performClick()
        Device.idle(300)
        verification.findViewById<View>(R.id.btContinue).performClick()
        Device.idle(1000)

        // The ID step, with the ID types on offer
        val texts = Device.texts(verification)
        println("=== Video verification: $texts")
        assertTrue(texts.toString(), texts.any { it.contains("Romanian") || it.contains("ID") })
        verification.findViewById<CheckBox>(R.id.cbBiometricDataProcessingConsent).performClick()
        Device.idle(300)
        val state = verification.viewModelStore.let { (verification as AppCompatActivity) }
    }
}
