package verify

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.lifecycle.ViewModelProvider
import app.verification.service.VerificationState
import com.belnera.certme.ui.landeren.activities.landeren.LandeRenViewModel
import com.belnera.certme.ui.landeren.activities.wellevex.WelleVexVideoActivity
import eu.wellevex.sdk.videoid.ShadowCameraFrameYuvImage
import eu.wellevex.sdklite.video.config.Environment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera
import org.robolectric.util.ReflectionHelpers
import otp.request.OtpFragment
import start.HostedApp
import standin.VideoBackend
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
 * number step (number and consent), the ID step with the ID types on offer and its consent; with
 * the permissions granted the verification starts on the server, and the video SDK's screen runs
 * the session, a call with the stand-in backend's agent, and hands back its video id.
 */
@Config(application = HostedApp::class, shadows = [ShadowCameraFrameYuvImage::class])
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
        // A phone in Romania: its SIM and network are Romanian
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java)).apply {
            setSimCountryIso("ro")
            setNetworkCountryIso("ro")
        }
        val verification = Device.start<LandeRenActivity>(intent).get()
        Device.idle(1000)

        // The phone number step
        assertTrue(Device.texts(verification).toString(), Device.texts(verification).contains("Continue"))
        verification.findViewById<EditText>(R.id.etPhoneNumber).setText("722123456")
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
        val component = HostedApp.component
        val form = ViewModelProvider(verification).get(LandeRenViewModel::class.java).uiState.value!!
        assertEquals("+40722123456", form.phoneNumber)
        assertTrue(form.toString(), form.isValidPhoneNumber && form.certMeIdConsent && form.biometricDataProcessingConsent)
        assertEquals(210, form.idType!!.value)

        // The permissions granted, the verification starts on the server and the video SDK's
        // screen opens with its authorization, and runs the session with the stand-in backend
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.INTERNET)
        verification.onPermissionGranted()
        Device.idleUntil { component.landeRen.state is VerificationState.Authorized }
        val authorized = component.landeRen.state as VerificationState.Authorized
        val api = HostedApp.server!!.get(standin.RestApi::class.java)
        assertEquals("+40722123456", api.videoVerifications[authorized.landeRenId]!!.get("phoneNumber").asString)
        var started: Intent? = null
        Device.idleUntil { started = Device.nextStarted(verification); started != null }
        val video = started!!
        assertEquals(WelleVexVideoActivity::class.java.name, video.component!!.className)
        val environment = video.getSerializableExtra("eu.wellevex.sdk.videoid.ENVIRONMENT") as Environment
        assertEquals(authorized.authorization, environment.authorizationToken)
        val backend = ReflectionHelpers.getField<VideoBackend>(HostedApp.server, "videoBackend")
        // The session is a call with an agent
        backend.attended = true
        val session = runSession(video, backend)
        assertTrue("session did not finish; backend sent " + backend.eventsSent, session.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(session).resultCode)
        assertEquals(backend.completedVideoIds.last(), shadowOf(session).resultIntent.getStringExtra("eu.wellevex.sdk.videoid.RESULT"))
        // The SDK's screen returns to the verification screen, which loads the call's result
        shadowOf(verification).receiveResult(video, shadowOf(session).resultCode, shadowOf(session).resultIntent)
        Device.idle(3000)
        assertTrue(component.landeRen.state is VerificationState.PendingLandeRen)
        assertEquals(authorized.landeRenId, component.prefs.pendingLandeRen!!.id)
    }

    /** The phone's cameras: a back and a front one, with continuous focus and a torch. */
    private fun addCameras() {
        for ((id, facing) in listOf(0 to Camera.CameraInfo.CAMERA_FACING_BACK, 1 to Camera.CameraInfo.CAMERA_FACING_FRONT)) {
            ShadowCamera.addCameraInfo(id, Camera.CameraInfo().apply { this.facing = facing; orientation = if (id == 0) 90 else 270 })
            val camera = Camera.open(id)
            camera.parameters = camera.parameters.apply {
                set("focus-mode-values", "continuous-picture,auto")
                set("flash-mode-values", "off,torch")
            }
            camera.release()
        }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true)
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, android.provider.Settings.Secure.ANDROID_ID, "5f2c0a7be1d34c98")
    }

    /**
     * The SDK's screen runs until it finishes, the camera delivering a grey preview frame every 50 ms;
     * the user types the code that the backend sent to the phone when the screen asks for it.
     */
    private fun runSession(intent: Intent, backend: VideoBackend): Activity {
        addCameras()
        val activity = Device.start<Activity>(intent).get()
        val deadline = System.currentTimeMillis() + 60_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            (activity as WelleVexVideoActivity).supportFragmentManager.fragments.filterIsInstance<OtpFragment>().firstOrNull { it.isResumed }?.let { otp ->
                otp.requireView().findViewById<EditText>(R.id.pvOTP).setText(backend.codesSent["+40722123456"])
                otp.requireView().findViewById<View>(R.id.btContinue).performClick()
            }
            val service = ReflectionHelpers.getField<Any?>(activity, "videoIDService")
            if (service != null) {
                try {
                    val camera = ReflectionHelpers.callInstanceMethod<Function0<Camera>>(service, "getCurrentCamera").invoke()
                    val size = camera.parameters.previewSize
                    shadowOf(camera).invokePreviewCallback(ByteArray(size.width * size.height * 3 / 2) { 0x80.toByte() })
                } catch (noCameraYet: Throwable) {
                    // The camera opens once the backend has connected the session
                }
            }
            Thread.sleep(50)
        }
        ShadowCamera.clearCameraInfo()
        return activity
    }
}
