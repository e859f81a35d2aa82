package verify

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.belnera.certme.client.R
import com.belnera.certme.data.notifications.FCMNotificationService
import com.belnera.certme.ui.disabled.DisabledActivity
import com.belnera.certme.ui.landeren.activities.landeren.LandeRenActivity
import com.belnera.certme.ui.landeren.activities.resumevideoverification.ResumeLandeRenActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import start.Device

/**
 * The resumption of a verification that the validator rejected: the push opens it from the pending
 * screen with the validator's reason, and the user starts the verification again.
 */
class ResumeVerificationTest : VideoRun() {
    override fun reached(activity: Activity) {
        val (screen, video) = startVerification(activity)
        val verification = screen.get()
        runSession(screen, video)
        val pending = Device.start<DisabledActivity>(Device.nextStarted(verification)!!).get()
        Device.idle(1000)

        api.rejections[api.videoVerifications.keys.single()] = "The document was not readable"
        Robolectric.buildService(FCMNotificationService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { putString("type", "landeRenRejected") }))
        var resumption: android.content.Intent? = null
        Device.idleUntil { resumption = Device.nextStarted(pending); resumption != null }
        val resume = Device.start<ResumeLandeRenActivity>(resumption!!).get()
        Device.idle(1000)
        val texts = Device.texts(resume)
        assertTrue(texts.toString(), texts.contains(resume.getString(R.string.label_video_verification_operator_rejection_main_text)))
        assertTrue(texts.toString(), texts.contains("The document was not readable"))

        resume.findViewById<View>(R.id.btPrimaryAction).performClick()
        Device.idle(500)
        assertEquals(LandeRenActivity::class.java.name, Device.nextStarted(resume)!!.component!!.className)
    }
}
