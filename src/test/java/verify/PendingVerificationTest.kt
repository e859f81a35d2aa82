package verify

import android.app.Activity
import android.view.View
import app.verification.service.VerificationState
import com.belnera.certme.client.R
import com.belnera.certme.data.models.AccountStatus
import com.belnera.certme.data.models.LandeRenErrorType
import com.belnera.certme.ui.disabled.DisabledActivity
import com.belnera.certme.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.web3j.crypto.Keys
import start.Device
import start.HostedApp

/**
 * Started again with a pending video verification, the app shows its pending screen. When the
 * push says that the validator accepted it, the verified attributes load: an answer signed by
 * another key is refused; the validator's own is shown, and the user confirms it. The signed
 * master hash reaches the server, the chain enrolls the client, the app is active, and the user
 * goes on to the main screen.
 */
class PendingVerificationTest : VideoRun() {
    override fun reached(activity: Activity) {
        val chain = HostedApp.server!!.get(standin.ChainNode::class.java)
        listOf("PhoneNumber", "DocumentType", "DocumentCountry").forEach { chain.addAttribute(it, false, true) }
        val (screen, video) = startVerification(activity)
        val verification = screen.get()
        runSession(screen, video)
        assertEquals(DisabledActivity::class.java.name, Device.nextStarted(verification)!!.component!!.className)
        val id = api.videoVerifications.keys.single()

        // The app started again
        val pending = Device.launchUntil(DisabledActivity::class.java)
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
        val resume = resumption(pending)
        resume.findViewById<View>(R.id.btContinue).performClick()
        Device.idle(1000)
        assertTrue(Device.texts(resume).toString(), Device.texts(resume).contains("+40722123456"))
        resume.findViewById<View>(R.id.btPrimaryAction).performClick()
        Device.idleUntil { api.masterHashSignatures.containsKey(id) }
        Device.idleUntil(60000) { Device.texts(resume).contains(resume.getString(R.string.label_video_verification_completed_main_text)) }
        assertEquals(AccountStatus.ACTIVE, runBlocking { HostedApp.component.accounts.getAccount() }!!.accountStatus)

        resume.findViewById<View>(R.id.btContinue).performClick()
        assertEquals(MainActivity::class.java.name, Device.nextStarted(resume)!!.component!!.className)
    }
}
