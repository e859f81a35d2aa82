package verify

import android.app.Activity
import com.belnera.certme.client.R
import com.belnera.certme.data.models.AccountStatus
import com.belnera.certme.ui.disabled.DisabledActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import start.Device
import start.HostedApp
import standin.VideoBackend

/**
 * From the account page's "Verify now" the user fills the video verification's steps and starts
 * it: the server gets the phone number and every consent, the SDK's session runs as a call with
 * the stand-in backend's agent, and the app then waits on the pending verification's screen.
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
        val backend = ReflectionHelpers.getField<VideoBackend>(HostedApp.server, "videoBackend")
        backend.attended = true
        val session = runSession(screen, video)
        assertEquals(Activity.RESULT_OK, shadowOf(session).resultCode)
        assertEquals(backend.completedVideoIds.last(), shadowOf(session).resultIntent.getStringExtra("eu.wellevex.sdk.videoid.RESULT"))
        val pending = Device.start<DisabledActivity>(Device.nextStarted(verification)!!).get()
        Device.idle(1000)
        assertTrue(Device.texts(pending).toString(), Device.texts(pending).contains(pending.getString(R.string.label_disabled_pending_video_verification_title)))
        assertEquals(id, HostedApp.component.prefs.pendingLandeRen!!.id)
        assertEquals(AccountStatus.PENDING_VIDEO_VERIFICATION, runBlocking { HostedApp.component.accounts.getAccount() }!!.accountStatus)
    }
}
