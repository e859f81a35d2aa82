package verify

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.verification.service.VerificationState
import com.belnera.certme.client.R
import com.belnera.certme.data.models.AccountStatus
import com.belnera.certme.data.models.LandeRenErrorType
import com.belnera.certme.data.notifications.FCMNotificationService
import com.belnera.certme.ui.disabled.DisabledActivity
import com.belnera.certme.ui.landeren.activities.resumevideoverification.ResumeLandeRenActivity
import com.belnera.certme.ui.main.MainActivity
import com.belnera.certme.ui.validateditems.ValidatedItemsActivity
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.web3j.crypto.Keys
import start.Device
import start.HostedApp

/**
 * Started again with a pending video verification, the app shows its pending screen. When the
 * push says that the validator accepted it, the verified attributes load: an answer signed by
 * another key is refused; the validator's own is shown, and the user confirms it. The signed
 * master hash reaches the server, the chain enrolls the client, and the app is active (no more
 * "Verify now") with the attributes in Personal data.
 */
class PendingVerificationTest : VideoRun() {
    /** The push that the backend sends when the validator has decided. */
    private fun push(type: String) {
        Robolectric.buildService(FCMNotificationService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { putString("type", type) }))
        Device.idle(2000)
    }

    override fun reached(activity: Activity) {
        val chain = HostedApp.server!!.get(standin.ChainNode::class.java)
        listOf("PhoneNumber", "DocumentType", "DocumentCountry").forEach { chain.addAttribute(it, false, true) }
        val (screen, video) = startVerification(activity)
        val verification = screen.get()
        runSession(screen, video)
        val id = api.videoVerifications.keys.single()

        // The app started again
        val splash = Device.start<Activity>(Device.launcherIntent()).get()
        var next: android.content.Intent? = null
        Device.idleUntil { next = Device.nextStarted(splash); next != null }
        val pending = Device.start<DisabledActivity>(next!!).get()
        Device.idle(1000)
        assertTrue(Device.texts(pending).toString(), Device.texts(pending).contains(pending.getString(R.string.label_disabled_pending_video_verification_title)))

        // An answer signed by another key
        assertTrue(api.verify(id, Keys.createEcKeyPair()))
        push("landeRenAccepted")
        Device.idleUntil { HostedApp.component.landeRen.state is VerificationState.ErrorState }
        val refused = HostedApp.component.landeRen.state as VerificationState.ErrorState.RecoverableError
        assertEquals(LandeRenErrorType.VIDEO_VERIFICATION_VERIFIED_ATTRIBUTES_LOADING_ERROR, refused.error.errorType)

        // The validator's answer
        assertTrue(api.verify(id, HostedApp.server!!.validator))
        push("landeRenAccepted")
        var resumption: android.content.Intent? = null
        Device.idleUntil { resumption = Device.nextStarted(pending); resumption != null }
        val resume = Device.start<ResumeLandeRenActivity>(resumption!!).get()
        Device.idle(1000)
        resume.findViewById<View>(R.id.btContinue).performClick()
        Device.idle(1000)
        assertTrue(Device.texts(resume).toString(), Device.texts(resume).contains("+40722123456"))
        resume.findViewById<View>(R.id.btPrimaryAction).performClick()
        Device.idleUntil { api.masterHashSignatures.containsKey(id) }
        Device.idleUntil(60000) { Device.texts(resume).contains(resume.getString(R.string.label_video_verification_completed_main_text)) }
        assertEquals(AccountStatus.ACTIVE, runBlocking { HostedApp.component.accounts.getAccount() }!!.accountStatus)

        resume.findViewById<View>(R.id.btContinue).performClick()
        val main = Device.start<MainActivity>(Device.nextStarted(resume)!!).get()
        Device.idle(1000)
        assertEquals(View.GONE, main.findViewById<View>(R.id.clValidate).visibility)
        main.findViewById<View>(R.id.btPersonalData).performClick()
        Device.idle(500)
        val personal = Device.start<ValidatedItemsActivity>(Device.nextStarted(main)!!).get()
        Device.idle(1000)
        assertTrue(Device.texts(personal).toString(), Device.texts(personal).any { it.contains("+40722123456") })
    }
}
