package verify

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ui.listeners.AccountFragment
import com.belnera.certme.client.R
import com.belnera.certme.data.notifications.FCMNotificationService
import com.belnera.certme.ui.disabled.DisabledActivity
import com.belnera.certme.ui.galtevel.GalteVelActivity
import com.belnera.certme.ui.landeren.activities.landeren.LandeRenActivity
import com.belnera.certme.ui.landeren.activities.resumevideoverification.ResumeLandeRenActivity
import com.belnera.certme.ui.landeren.activities.wellevex.WelleVexVideoActivity
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import eu.wellevex.sdk.videoid.ShadowCameraFrameYuvImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera
import org.robolectric.util.ReflectionHelpers
import otp.request.OtpFragment
import standin.VideoBackend
import start.Device
import start.HostedApp
import start.StartRun

/**
 * The video verification as its user goes through it, from the account page's "Verify now":
 * "Online video", the phone number and its consent, the ID type and its consents, the start; then
 * the video SDK's screen, where the camera gives frames or not.
 */
@Config(application = HostedApp::class, shadows = [ShadowCameraFrameYuvImage::class])
abstract class VideoRun : StartRun() {
    protected val api: standin.RestApi get() = HostedApp.server!!.get(standin.RestApi::class.java)
    protected val backend: VideoBackend get() = ReflectionHelpers.getField(HostedApp.server, "videoBackend")

    /** The push that the backend sends when the validator has decided. */
    protected fun push(type: String) {
        Robolectric.buildService(FCMNotificationService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { putString("type", type) }))
    }

    /** The resumption that the push opens from the pending screen. */
    protected fun resumption(pending: Activity): ResumeLandeRenActivity {
        val resume = Device.follow(pending, 20000) as ResumeLandeRenActivity
        Device.idle(1000)
        return resume
    }

    /**
     * A verification made and accepted, its verified attributes shown on the resumption, whose
     * signature the server refuses (it has lost the verification, which is returned): the failure
     * step shows.
     */
    protected fun signatureRefused(activity: Activity): Triple<ResumeLandeRenActivity, String, JsonObject> {
        val chain = HostedApp.server!!.get(standin.ChainNode::class.java)
        listOf("PhoneNumber", "DocumentType", "DocumentCountry").forEach { chain.addAttribute(it, false, true) }
        val (screen, video) = startVerification(activity)
        runSession(screen, video)
        val pending = Device.start<DisabledActivity>(Device.nextStarted(screen.get())!!).get()
        val id = api.videoVerifications.keys.single()
        assertTrue(api.verify(id, HostedApp.server!!.validator))
        push("landeRenAccepted")
        val resume = resumption(pending)
        resume.findViewById<View>(R.id.btContinue).performClick()
        Device.idle(1000)

        val verification = api.videoVerifications.remove(id)!!
        resume.findViewById<View>(R.id.btPrimaryAction).performClick()
        Device.idleUntil { Device.texts(resume).contains(resume.getString(R.string.label_video_verification_unknown_error_main_text)) }
        return Triple(resume, id, verification)
    }

    /** Every fragment on the screen, those in navigation hosts too. */
    protected fun fragments(activity: FragmentActivity): List<Fragment> {
        fun all(list: List<Fragment>): List<Fragment> = list + list.flatMap { all(it.childFragmentManager.fragments) }
        return all(activity.supportFragmentManager.fragments)
    }

    /** From the main screen to the video SDK's screen, which the verification screen has started. */
    protected fun startVerification(main: Activity): Pair<ActivityController<LandeRenActivity>, Intent> {
        val screen = idStep(main)
        val verification = screen.get()
        // Each consent of the ID step, the start (the camera and the microphone are allowed)
        verification.findViewById<CheckBox>(R.id.cbBiometricDataProcessingConsent).performClick()
        verification.findViewById<CheckBox>(R.id.cbVideoCallRecordingConsent).performClick()
        Device.idle(300)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.INTERNET)
        verification.findViewById<View>(R.id.btStartVideoCall).performClick()
        var started: Intent? = null
        Device.idleUntil { started = Device.nextStarted(verification); started != null }
        assertEquals(WelleVexVideoActivity::class.java.name, started!!.component!!.className)
        return screen to started!!
    }

    /** From the main screen to the verification's ID step, with its ID type chosen; its consents follow. */
    protected fun idStep(main: Activity): ActivityController<LandeRenActivity> {
        val account = fragments(main as FragmentActivity).filterIsInstance<AccountFragment>().first()
        account.requireView().findViewById<View>(R.id.btVerifyNow).performClick()
        Device.idle(500)
        val choice = Device.start<GalteVelActivity>(Device.nextStarted(main)!!).get()
        choice.findViewById<View>(R.id.btLandeRen).performClick()
        Device.idle(500)
        // A phone in Romania: its SIM and network are Romanian
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java)).apply {
            setSimCountryIso("ro")
            setNetworkCountryIso("ro")
        }
        val screen = Device.start<LandeRenActivity>(Device.nextStarted(choice)!!)
        val verification = screen.get()
        Device.idle(1000)
        verification.findViewById<EditText>(R.id.etPhoneNumber).setText("722123456")
        verification.findViewById<CheckBox>(R.id.cbUndergoingVideoIdentificationToObtainCertMEeIDConsent).performClick()
        Device.idle(300)
        verification.findViewById<View>(R.id.btContinue).performClick()
        Device.idle(1000)

        // The ID step: the ID type from its list
        verification.findViewById<AutoCompleteTextView>(R.id.actvIdType).apply {
            showDropDown()
            listSelection = 0
            performCompletion()
        }
        return screen
    }

    /**
     * When the call shows its code step, the user taps its field, types the code that the backend
     * sent to the number and sends it.
     */
    protected fun typeCode(session: Activity, number: String = "+40722123456") {
        val otp = (session as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<OtpFragment>().firstOrNull { it.isResumed } ?: return
        val field = otp.requireView().findViewById<EditText>(R.id.pvOTP)
        assertTrue(field.isShown)
        field.performClick()
        field.setText(backend.codesSent[number])
        otp.requireView().findViewById<View>(R.id.btContinue).performClick()
    }

    /**
     * The SDK's screen runs until it finishes, the camera delivering a grey preview frame every
     * 50 ms, or none, and the user acting on it (by default, typing the code when the screen asks
     * for it); then it returns to the screen that started it, as the system returns: that screen
     * gets the result and is resumed, the SDK's screen is stopped.
     */
    protected fun runSession(from: ActivityController<out Activity>, intent: Intent, frames: Boolean = true, whileRunning: (Activity) -> Unit = { typeCode(it) }): Activity {
        VideoCamera.install()
        from.pause()
        val controller = Device.start<Activity>(intent)
        from.stop()
        val activity = controller.get()
        val deadline = System.currentTimeMillis() + 60_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (frames) VideoCamera.frame(activity)
            whileRunning(activity)
            Thread.sleep(50)
        }
        assertTrue("the call did not end; the backend sent " + backend.eventsSent + " and got " + backend.answers, activity.isFinishing)
        ShadowCamera.clearCameraInfo()
        controller.pause()
        shadowOf(from.get()).receiveResult(intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        from.restart().resume()
        controller.stop().destroy()
        Device.idle(1000)
        return activity
    }
}
