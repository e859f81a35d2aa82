package signrequest

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.belnera.certme.client.R
import com.belnera.certme.ui.signrequest.signrequest.SignRequestActivity
import com.belnera.certme.ui.signrequest.signrequestconfirmation.SignRequestConfirmationActivity
import com.belnera.certme.ui.signrequest.signrequestfailure.SignRequestFailureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import standin.ChainNode
import standin.ProviderSite
import start.Device
import start.HostedApp
import start.StartRun
import java.net.URLEncoder

/**
 * A provider's sign request reaches the enrolled app through its dynamic link: the app fetches and
 * checks it, shows it, and the user confirms it (the answer is signed with the account's key, so
 * the phone asks for the finger). A provider that the chain does not know gets the failure screen.
 */
class SignRequestTest : StartRun() {
    override fun reached(activity: Activity) {
        val server = HostedApp.server!!
        val providers = server.get(ProviderSite::class.java)
        val shop = providers.addProvider("Shop SRL", "J12/3/2010")

        val request = open(providers.addSignRequest(shop, "contract-7", "Contract", 300))
        assertTrue(request is SignRequestActivity)
        assertTrue(Device.texts(request).contains("Contract asks you to sign"))
        request.findViewById<View>(R.id.btPrimaryAction).performClick()
        Device.idleUntil { shop.answers.containsKey("contract-7") }
        assertTrue(shop.answers.getValue("contract-7").getAsJsonObject("response")["accepted"].asBoolean)
        assertTrue(Device.follow(request) is SignRequestConfirmationActivity)

        server.get(ChainNode::class.java).dataConsumers.remove(shop.address)
        val failure = open(providers.addSignRequest(shop, "contract-8", "Contract", 300))
        assertTrue(failure is SignRequestFailureActivity)
        assertTrue(Device.texts(failure).contains(failure.getString(R.string.label_sign_requests_failure_untrusted_provider_subtitle)))
        assertEquals(emptySet<String>(), shop.answers.keys - "contract-7")
    }
}

/** The user opens the provider's dynamic link; the screens that the app opens follow, up to the sign request's. */
internal fun open(signRequestUrl: String): Activity {
    val app = RuntimeEnvironment.getApplication()
    val deepLink = HostedApp.server!!.url() + "/sign?signRequestURL=" + URLEncoder.encode(signRequestUrl, "UTF-8")
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://links.appvendor.example/?link=" + URLEncoder.encode(deepLink, "UTF-8")))
    val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
    intent.setClassName(app, target.targetActivity ?: target.name)
    var screen: Activity = Device.start<Activity>(intent).get()
    while (screen.javaClass.simpleName in setOf("SplashActivity", "MainActivity")) screen = Device.follow(screen)
    return screen
}
