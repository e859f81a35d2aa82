/*
 * Tests for sign requests. Each test starts from StartRun's reached screen and registers a
 * provider on the hosted server's ProviderSite. It builds a request there and opens it through
 * open(), which follows the dynamic link up to the request's screen. The test then reads the shown
 * texts and taps the primary button. It waits until the provider's answers map holds the reply,
 * then follows to the next screen. ExpiringSignRequestTest instead lets the clock pass the
 * request's lifetime. Lifetimes are in seconds: 60 shows at most 01:00.
 */
package signrequest

import android.app.Activity
import android.widget.TextView
import com.belnera.certme.client.R
import com.belnera.certme.data.models.AccountStatus
import com.belnera.certme.data.models.Attribute
import com.belnera.certme.ui.signrequest.signrequest.SignRequestActivity
import com.belnera.certme.ui.signrequest.signrequestconfirmation.SignRequestConfirmationActivity
import com.belnera.certme.ui.signrequest.signrequestfailure.SignRequestFailureActivity
import com.google.gson.JsonPrimitive
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import standin.ChainNode
import standin.ProviderSite
import start.Device
import start.HostedApp
import start.StartRun

/** A provider asks the enrolled app to sign a text: the screen shows it, and accepting answers it. */
class TextPayloadSignRequestTest : StartRun() {
    override fun reached(activity: Activity) {
        // Fails at once if the hosted app runs without a server.
        val providers = HostedApp.server!!.get(ProviderSite::class.java)
        val shop = providers.addProvider("Shop SRL", "J12/3/2010")
        val text = "I order 3 boxes, to be paid on delivery."

        val request = open(providers.addSignRequest(shop, "order-1", "Orders", 300, "text", JsonPrimitive(text)))
        val shown = Device.texts(request)
        assertTrue(shown.contains(text))
        // The title is the string resource formatted with the request's own title, so it must
        // match it exactly.
        assertTrue(shown.contains(request.getString(R.string.label_text_payload_sign_requests_title, "Orders")))
        assertTrue(shown.contains(request.getString(R.string.label_text_payload_sign_requests_button_primary_text)))
        request.findViewById<TextView>(R.id.btPrimaryAction).performClick()
        // The answer reaches the provider from background work, so the test waits up to the
        // default 20000 ms of clock time.
        Device.idleUntil { shop.answers.containsKey("order-1") }
        assertTrue(shop.answers.getValue("order-1").getAsJsonObject("response")["accepted"].asBoolean)
        // follow waits up to 30000 ms for the screen the request opens next.
        assertTrue(Device.follow(request) is SignRequestConfirmationActivity)
    }
}

/**
 * A provider that verified the user's identity sends the verified attributes to sign: the screen
 * shows them, and accepting signs their master hash, stores them and waits for the eID's issuance.
 */
class VerificationPayloadSignRequestTest : StartRun() {
    override fun reached(activity: Activity) {
        val server = HostedApp.server!!
        val chain = server.get(ChainNode::class.java)
        val providers = server.get(ProviderSite::class.java)
        val office = providers.addProvider("Verify SA", "J40/9/2015")
        chain.addAttribute("CurrentFamilyName", false, true)
        chain.addAttribute("DateOfBirth", true, true)
        val verified = mapOf("DateOfBirth" to "1990-01-02", "CurrentFamilyName" to "Popescu")

        val request = open(providers.addSignRequest(office, "verified-1", "Verification", 300, "verification",
            ProviderSite.verificationPayload(verified, 10)))
        // Gives the attributes time to show before the texts are read.
        Device.idle(1000)
        val shown = Device.texts(request)
        assertTrue(shown.containsAll(listOf("Popescu", "1990-01-02", request.getString(R.string.label_verification_payload_sign_requests_title))))
        request.findViewById<TextView>(R.id.btPrimaryAction).performClick()
        // Waits for the answer's signature rather than any answer.
        Device.idleUntil { signed(office) }
        assertTrue(Device.follow(request) is SignRequestConfirmationActivity)
        val component = HostedApp.component
        // The expected order is not the map's, so this also checks the order in which
        // getAttributes returns the stored attributes.
        assertEquals(listOf(Attribute("CurrentFamilyName", "Popescu"), Attribute("DateOfBirth", "1990-01-02")),
            runBlocking { component.attributes.getAttributes() })
        assertEquals(AccountStatus.PENDING_ISSUANCE, runBlocking { component.accounts.getAccount()!!.accountStatus })
    }

    /**
     * Yields false, not null, when there is no answer yet or it has no response object.
     */
    private fun signed(provider: ProviderSite.Provider) =
        provider.answers["verified-1"]?.getAsJsonObject("response")?.has("masterHashSignature") == true
}

/**
 * A request shows the time left to answer it; when none is left Accept turns off and the expired
 * failure shows. A request that has already expired goes to that failure at once.
 */
class ExpiringSignRequestTest : StartRun() {
    override fun reached(activity: Activity) {
        val providers = HostedApp.server!!.get(ProviderSite::class.java)
        val shop = providers.addProvider("Shop SRL", "J12/3/2010")
        val expired = R.string.label_sign_requests_failure_when_expired_title

        // A 60-second request; after half a second the counter shows 00:59 or 01:00, which the
        // regex allows alongside 00:00 to 00:59.
        val request = open(providers.addSignRequest(shop, "soon", "Contract", 60))
        Device.idle(500)
        val accept = request.findViewById<TextView>(R.id.btPrimaryAction)
        val left = request.findViewById<TextView>(R.id.tvTimeRemaining).text.toString()
        assertTrue(left, left.matches(Regex("00:[0-5]\\d|01:00")))
        assertTrue(accept.isEnabled)
        // The 70000 ms wait passes the 60-second lifetime with 10 s to spare, so the failure
        // screen opens within it.
        val failure = Device.follow(request, 70000)
        assertEquals("00:00", request.findViewById<TextView>(R.id.tvTimeRemaining).text.toString())
        // accept still refers to the request screen's button, which shows it turned off after
        // expiry.
        assertFalse(accept.isEnabled)
        assertTrue(failure is SignRequestFailureActivity)
        assertTrue(Device.texts(failure).contains(failure.getString(expired)))

        // A lifetime of 0 has already expired, yet the request screen still opens first and then
        // moves to the failure within 1000 ms.
        val late = open(providers.addSignRequest(shop, "late", "Contract", 0))
        assertTrue(late is SignRequestActivity)
        val lateFailure = Device.follow(late, 1000)
        assertTrue(Device.texts(lateFailure).contains(lateFailure.getString(expired)))
        // Neither expired request sent any answer to the provider.
        assertTrue(shop.answers.isEmpty())
    }
}
