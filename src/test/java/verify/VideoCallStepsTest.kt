package verify

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.verification.fragments.FaceScanMultimediaNotificationFragment
import app.verification.fragments.IdScanBackNotificationFragment
import app.verification.fragments.IdScanMultimediaNotificationFragment
import app.verification.fragments.PhoneNumberInputFragment
import com.belnera.certme.client.R
import com.belnera.certme.data.notifications.LandeRenForegroundService
import com.belnera.certme.ui.landeren.activities.wellevex.WelleVexVideoActivity
import eu.wellevex.sdk.videoid.ShadowCameraFrameYuvImage
import eu.wellevex.sdklite.video.config.Environment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera
import org.robolectric.util.ReflectionHelpers
import otp.request.OtpFragment
import standin.VideoBackend
import start.Device
import start.HostedApp
import start.newPhone
import videoid.VideoVerificationConfig
import java.time.Duration
import java.util.UUID

/**
 * The app's own steps inside the video call: the SDK's screen as the app opens it, for a call whose
 * verification the app's server registered with the user's phone number. The stand-in backend
 * sends a help notification as each phase starts and, at the end, asks for the code that it sent
 * to the phone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedApp::class, shadows = [ShadowCameraFrameYuvImage::class])
class VideoCallStepsTest {
    private val phone = "+40722123456"
    private lateinit var backend: VideoBackend
    private lateinit var call: ActivityController<WelleVexVideoActivity>

    @Before
    fun phone() {
        Device.newPhone()
        backend = ReflectionHelpers.getField(HostedApp.server, "videoBackend")
        val app = RuntimeEnvironment.getApplication()
        VideoCamera.install()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.INTERNET)
        // A phone in Romania: its SIM is Romanian
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("ro")
    }

    @After
    fun done() {
        ShadowCamera.clearCameraInfo()
        Device.newPhone()
    }

    /** Opens the SDK's screen as the app does, for a session whose token the app's server registered with the phone. */
    private fun startCall(): WelleVexVideoActivity {
        val token = UUID.randomUUID().toString()
        backend.phoneNumbers[token] = phone
        val intent = VideoVerificationConfig(Environment(backend.url(), token), 210, "en").createIntent(RuntimeEnvironment.getApplication())
        call = Robolectric.buildActivity(WelleVexVideoActivity::class.java, intent).setup()
        return call.get()
    }

    /** The call runs until it ends: time passes, the camera delivers a frame every 50 ms, and the user acts on each step shown. */
    private fun runCall(activity: WelleVexVideoActivity, user: (Fragment) -> Unit) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            activity.supportFragmentManager.findFragmentById(eu.wellevex.sdklite.video.R.id.fragmentView)
                ?.takeIf { it.isResumed }?.let(user)
            VideoCamera.frame(activity)
            Thread.sleep(50)
        }
        assertTrue("the call did not end; the backend sent " + backend.eventsSent, activity.isFinishing)
    }

    /** The user types the code and sends it, if the step takes it. */
    private fun typeCode(otp: Fragment, code: String) {
        otp.requireView().findViewById<EditText>(R.id.pvOTP).setText(code)
        val send = otp.requireView().findViewById<View>(R.id.btContinue)
        if (send.isEnabled) send.performClick()
    }

    private fun answers(): List<String> = backend.answers.map { it["notification"].asString + "=" + (it["input"]?.takeIf { i -> !i.isJsonNull }?.asString ?: "") }

    @Test
    fun eachNotificationShowsTheAppsStepAndItsAnswerReachesTheBackend() {
        val activity = startCall()
        val shown = LinkedHashMap<String, List<String>>()
        runCall(activity) { step ->
            shown.getOrPut(step.javaClass.simpleName) { Device.texts(activity) }
            if (step is OtpFragment) typeCode(step, backend.codesSent[phone]!!)
        }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(backend.completedVideoIds.last(), shadowOf(activity).resultIntent.getStringExtra("eu.wellevex.sdk.videoid.RESULT"))
        assertEquals(listOf(IdScanMultimediaNotificationFragment::class, IdScanBackNotificationFragment::class,
            FaceScanMultimediaNotificationFragment::class, OtpFragment::class).map { it.java.simpleName }, shown.keys.toList())
        assertTrue(shown.toString(), shown.getValue("IdScanMultimediaNotificationFragment").contains("Hold the front of your ID in the frame."))
        assertTrue(shown.toString(), shown.getValue("IdScanBackNotificationFragment").contains(activity.getString(R.string.label_video_verification_id_scan_back_multimedia_notification_subtitle)))
        assertEquals(listOf("Front.Help=", "Back.Help=", "Face.Help=", "Otp.Request=" + backend.codesSent[phone]), answers())
    }

    @Test
    fun anOtpOfTheAskedLengthIsSentAWrongLengthIsRefusedAndAnotherNumberGetsItsOwnCode() {
        val activity = startCall()
        val other = "+40733123456"
        var retried = false
        var numberGiven = false
        runCall(activity) { step ->
            if (step is OtpFragment && !retried) {
                // Five digits where six are asked: Continue stays off
                step.requireView().findViewById<EditText>(R.id.pvOTP).setText("12345")
                assertFalse(step.requireView().findViewById<View>(R.id.btContinue).isEnabled)
                step.requireView().findViewById<View>(R.id.atvRetryWithDifferentNumber).performClick()
                retried = true
            } else if (step is PhoneNumberInputFragment && !numberGiven) {
                val number = step.requireView().findViewById<EditText>(R.id.etPhoneNumber)
                val send = step.requireView().findViewById<View>(R.id.btPrimaryAction)
                // No number to send until it is a valid one
                number.setText("7331")
                assertEquals(View.GONE, send.visibility)
                number.setText("733123456")
                assertEquals(View.VISIBLE, send.visibility)
                send.performClick()
                numberGiven = true
            } else if (step is OtpFragment && backend.codesSent[other] != null) {
                typeCode(step, backend.codesSent[other]!!)
            }
        }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(setOf(phone, other), backend.codesSent.keys)
        assertEquals(listOf("Front.Help=", "Back.Help=", "Face.Help=", "Otp.Request=action2", "Phone.Request=$other",
            "Otp.Request=" + backend.codesSent[other]), answers())
    }

    @Test
    fun theForegroundServiceShowsItsNotificationWhileTheCallRunsAndEndsWithIt() {
        val app = RuntimeEnvironment.getApplication()
        val activity = startCall()
        val started = shadowOf(app).nextStartedService
        assertEquals(LandeRenForegroundService::class.java.name, started.component!!.className)
        // The system runs the service that the call started
        val service = Robolectric.buildService(LandeRenForegroundService::class.java, started).create().startCommand(0, 1)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val shown = shadowOf(service.get()).lastForegroundNotification
        assertEquals(app.getString(R.string.label_notification_video_verification_in_progress_title), shown.extras.getString(android.app.Notification.EXTRA_TITLE))
        // A tap on it opens the call again
        val reopen = shadowOf(shown.contentIntent).savedIntent
        assertEquals(WelleVexVideoActivity::class.java.name, reopen.component!!.className)
        assertEquals(activity.intent.getSerializableExtra("eu.wellevex.sdk.videoid.ENVIRONMENT"), reopen.getSerializableExtra("eu.wellevex.sdk.videoid.ENVIRONMENT"))
        assertEquals(listOf(shown), notifications.allNotifications)

        // The user leaves the call, and the system ends its screen
        activity.findViewById<View>(eu.wellevex.sdklite.video.R.id.closeButton).performClick()
        assertTrue(activity.isFinishing)
        call.pause().stop().destroy()
        assertEquals(LandeRenForegroundService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        service.destroy()
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
