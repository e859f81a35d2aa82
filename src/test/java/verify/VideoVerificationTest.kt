package verify

import android.app.Activity
import android.app.NotificationManager
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.verification.fragments.PhoneNumberInputFragment
import com.belnera.certme.client.R
import com.belnera.certme.data.models.AccountStatus
import com.belnera.certme.data.notifications.LandeRenForegroundService
import com.belnera.certme.ui.disabled.DisabledActivity
import com.belnera.certme.ui.landeren.activities.wellevex.WelleVexVideoActivity
import eu.wellevex.sdklite.video.ui.VideoBaseActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import otp.request.OtpFragment
import start.Device
import start.HostedApp

/**
 * From the account page's "Verify now" the user fills the video verification's steps and starts
 * it: the server gets the phone number and every consent, the SDK's session runs as a call with
 * the stand-in backend's agent, whose picture shows, and while it runs its notification brings
 * the call back. At the code step the user types too few digits, which Continue refuses, and asks
 * for the code on another number, which gets its own. The app then waits on the pending
 * verification's screen.
 */
class VideoVerificationTest : VideoRun() {
    override fun reached(activity: Activity) {
        val (screen, video) = startVerification(activity)
        val verification = screen.get()
        val id = api.videoVerifications.keys.single()
        val sent = api.videoVerifications[id]!!
        assertEquals("+40722123456", sent.get("phoneNumber").asString)
        val consents = sent.getAsJsonObject("consents")
        for (consent in listOf("undergoingVideoIdentificationToObtainCertMEeID", "videoCallRecordingAndStoring", "biometricDataProcessing", "imageAndDocumentRecording")) {
            assertTrue(consent, consents.get(consent).asBoolean)
        }

        // The session is a call with an agent
        backend.attended = true
        val app = RuntimeEnvironment.getApplication()
        val other = "+40733123456"
        var service: ServiceController<LandeRenForegroundService>? = null
        var agentShown = false
        var retried = false
        var numberGiven = false
        val session = runSession(screen, video) { call ->
            if (service == null) {
                // The system runs the service that the call started; a tap on its notification brings the running call back
                val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == LandeRenForegroundService::class.java.name }
                service = Robolectric.buildService(LandeRenForegroundService::class.java, started).create().startCommand(0, 1)
                val shown = shadowOf(service!!.get()).lastForegroundNotification
                assertEquals(app.getString(R.string.label_notification_video_verification_in_progress_title), shown.extras.getString(android.app.Notification.EXTRA_TITLE))
                val reopen = shadowOf(shown.contentIntent).savedIntent
                assertEquals(WelleVexVideoActivity::class.java.name, reopen.component!!.className)
                assertEquals(call.intent.getSerializableExtra(VideoBaseActivity.INTENT_ENVIRONMENT), reopen.getSerializableExtra(VideoBaseActivity.INTENT_ENVIRONMENT))
                assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, app.packageManager.getActivityInfo(reopen.component!!, 0).launchMode)
            }
            agentShown = agentShown || (call as VideoBaseActivity).pipVideo.isShown
            val step = (call as FragmentActivity).supportFragmentManager.findFragmentById(eu.wellevex.sdklite.video.R.id.fragmentView)?.takeIf { it.isResumed }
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
            } else if (backend.codesSent[other] != null) {
                typeCode(call, other)
            }
        }
        assertEquals(Activity.RESULT_OK, shadowOf(session).resultCode)
        assertEquals(backend.completedVideoIds.last(), shadowOf(session).resultIntent.getStringExtra("eu.wellevex.sdk.videoid.RESULT"))
        assertTrue(agentShown)
        assertEquals(listOf("Otp.Request=action2", "Phone.Request=$other", "Otp.Request=" + backend.codesSent[other]),
            backend.answers.takeLast(3).map { it["notification"].asString + "=" + it["input"].asString })
        // The call's screen has ended, and the service with it
        assertEquals(LandeRenForegroundService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        service!!.destroy()
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())

        val pending = Device.start<DisabledActivity>(Device.nextStarted(verification)!!).get()
        Device.idle(1000)
        assertTrue(Device.texts(pending).toString(), Device.texts(pending).contains(pending.getString(R.string.label_disabled_pending_video_verification_title)))
        assertEquals(id, HostedApp.component.prefs.pendingLandeRen!!.id)
        assertEquals(AccountStatus.PENDING_VIDEO_VERIFICATION, runBlocking { HostedApp.component.accounts.getAccount() }!!.accountStatus)
    }
}
