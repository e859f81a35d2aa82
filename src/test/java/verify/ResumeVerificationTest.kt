package verify

import android.app.Activity
import android.view.View
import com.belnera.certme.client.R
import com.belnera.certme.ui.disabled.DisabledActivity
import com.belnera.certme.ui.landeren.activities.landeren.LandeRenActivity
import com.belnera.certme.ui.landeren.activities.resumevideoverification.ResumeLandeRenActivity
import com.belnera.certme.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import start.Device
import start.HostedApp

/** A failure step's button has left the resumption for the main screen. */
private fun leftForMain(resume: Activity) {
    Device.idle(500)
    assertEquals(MainActivity::class.java.name, Device.nextStarted(resume)!!.component!!.className)
    assertTrue(resume.isFinishing)
}

/**
 * The resumption of a verification that the validator rejected: the push opens it from the pending
 * screen with the validator's reason. The user tries later, and when the app is opened again the
 * rejection shows again and the user starts the verification again.
 */
class ResumeVerificationTest : VideoRun() {
    override fun reached(activity: Activity) {
        val (screen, video) = startVerification(activity)
        val verification = screen.get()
        runSession(screen, video)
        val pending = Device.start<DisabledActivity>(Device.nextStarted(verification)!!).get()
        Device.idle(1000)

        api.rejections[api.videoVerifications.keys.single()] = "The document was not readable"
        push("landeRenRejected")
        val resume = resumption(pending)
        val texts = Device.texts(resume)
        assertTrue(texts.toString(), texts.contains(resume.getString(R.string.label_video_verification_operator_rejection_main_text)))
        assertTrue(texts.toString(), texts.contains("The document was not readable"))
        resume.findViewById<View>(R.id.tvTryLater).performClick()
        leftForMain(resume)

        val again = Device.launchUntil(ResumeLandeRenActivity::class.java)
        Device.idle(1000)
        assertTrue(Device.texts(again).contains("The document was not readable"))
        again.findViewById<View>(R.id.btPrimaryAction).performClick()
        Device.idle(500)
        assertEquals(LandeRenActivity::class.java.name, Device.nextStarted(again)!!.component!!.className)
    }
}

/**
 * The verified attributes shown on the resumption, the server refuses their signature (it no longer
 * knows the verification): the failure step shows, and its main button closes the resumption; the
 * verification stays pending.
 */
class ResumeSigningFailureTest : VideoRun() {
    override fun reached(activity: Activity) {
        val (resume, _) = signatureRefused(activity)
        resume.findViewById<View>(R.id.btPrimaryAction).performClick()
        Device.idle(500)
        assertTrue(resume.isFinishing)
        assertTrue(HostedApp.component.landeRen.isVerificationActive())
    }
}

/**
 * The signature of the verified attributes fails once (the server has lost the verification for
 * a moment): the user tries again, and when the app is opened again the verification resumes and
 * its signature reaches the server.
 */
class ResumeSigningRetryTest : VideoRun() {
    override fun reached(activity: Activity) {
        val (resume, id, verification) = signatureRefused(activity)
        api.videoVerifications[id] = verification
        resume.findViewById<View>(R.id.btPrimaryAction).performClick()
        Device.idle(500)

        val again = Device.launchUntil(ResumeLandeRenActivity::class.java)
        Device.idle(1000)
        again.findViewById<View>(R.id.btContinue).performClick()
        Device.idleUntil { again.findViewById<View>(R.id.btPrimaryAction) != null }
        again.findViewById<View>(R.id.btPrimaryAction).performClick()
        Device.idleUntil { api.masterHashSignatures.containsKey(id) }
    }
}
