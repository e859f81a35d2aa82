package verify

import android.app.Activity
import app.verification.service.VerificationState
import com.belnera.certme.data.models.AccountStatus
import com.belnera.certme.data.models.CreateLandeRenConsents
import com.belnera.certme.data.models.IdType
import com.belnera.certme.data.models.LandeRenErrorType
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import start.Device
import start.HostedApp
import start.StartRun

/**
 * The video verification as the program's service runs it, for the account that the start has
 * created: it is started on the server with the user's consents, kept pending once the session is
 * over, stays pending while the validator has not verified it, and attributes whose master hash
 * the validator has not signed end in a recoverable loading error.
 */
class VideoVerificationServiceTest : StartRun() {
    private fun <T> onMain(block: suspend () -> T): T {
        @Suppress("OPT_IN_USAGE")
        val call = GlobalScope.async(Dispatchers.Main) { block() }
        Device.idleUntil { call.isCompleted }
        return call.getCompleted()
    }

    override fun reached(activity: Activity) {
        val component = HostedApp.component
        val service = component.landeRen
        val api = HostedApp.server!!.get(standin.RestApi::class.java)

        val consents = CreateLandeRenConsents(true, true, true, true)
        assertTrue(onMain { service.createLandeRen(IdType("Identity card", 210), "+40712345678", consents) })
        val state = service.state as VerificationState.Authorized
        val sent = api.videoVerifications[state.landeRenId]!!
        assertEquals("+40712345678", sent.get("phoneNumber").asString)
        assertEquals(onMain { component.accounts.getAccountId() }, sent.get("eID").asString)
        assertTrue(sent.get("signature").asString.isNotEmpty())

        onMain { service.createPendingLandeRen() }
        assertTrue(service.isVerificationActive())
        assertEquals(state.landeRenId, component.pendingVideos.getPendingVerification().id)
        assertEquals(AccountStatus.PENDING_VIDEO_VERIFICATION, onMain { component.accounts.getAccount() }!!.accountStatus)

        // The validator has not verified it yet
        assertFalse(onMain { service.loadVerifiedAttributes() })
        assertTrue(service.state is VerificationState.PendingLandeRen)

        // Attributes arrive whose master hash nobody signed
        api.verifiedAttributes[state.landeRenId] = JsonObject().apply {
            add("attributes", JsonObject().apply { add("CurrentFamilyName", JsonObject().apply { addProperty("value", "Popescu") }) })
            addProperty("masterHash", "0x" + "ab".repeat(32))
            addProperty("masterHashSignature", "0x" + "00".repeat(65))
        }
        assertFalse(onMain { service.loadVerifiedAttributes() })
        val error = service.state as VerificationState.ErrorState.RecoverableError
        assertEquals(LandeRenErrorType.VIDEO_VERIFICATION_VERIFIED_ATTRIBUTES_LOADING_ERROR, error.error.errorType)
        assertTrue(error.recoveredSession is VerificationState.PendingLandeRen)
    }
}
