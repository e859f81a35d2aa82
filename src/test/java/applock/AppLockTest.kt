package applock

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.biometric.BiometricPrompt
import com.belnera.certme.client.R
import com.belnera.certme.ui.appauthentication.AppAuthenticationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import start.Device
import java.time.Duration
import start.StartRun

/**
 * The app lock: the user leaves the main screen with back twice, which ends the session, and opens
 * the app again, which asks for the fingerprint. Five fingers that the sensor does not recognise,
 * then the sensor's lockout: the lock shows the failed attempt and the wait, its button off until
 * the wait is over; then the finger is recognised and the lock lets the user in.
 */
class AppLockTest : StartRun() {
    override fun reached(activity: Activity) {
        activity.onBackPressed()
        activity.onBackPressed()
        val screen = Device.launchUntil(AppAuthenticationActivity::class.java)
        val looper = shadowOf(Looper.getMainLooper())
        val button = screen.findViewById<View>(R.id.btAuthenticate)
        val message = screen.findViewById<TextView>(R.id.tvFailedAuthentication)
        button.performClick()
        looper.idle()
        repeat(5) {
            ShadowBiometricPrompt.failCurrentSessionOnce()
            looper.idle()
        }
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_LOCKOUT, "Too many attempts")
        Device.idleUntil { message.text.isNotEmpty() }
        val waitSeconds = Regex("Try again in (\\d+) seconds").find(message.text)!!.groupValues[1].toInt()
        assertTrue(message.text.toString(), message.text.startsWith("1 failed attempt. ") && waitSeconds in 55..60)
        assertFalse(button.isEnabled)

        looper.idleFor(Duration.ofSeconds(61))
        assertEquals("1 failed attempt", message.text.toString())
        assertTrue(button.isEnabled)
        button.performClick()
        Device.idleUntil { screen.isFinishing }
    }
}
