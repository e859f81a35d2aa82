package signrequest

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.requests.RequestsFragment
import com.belnera.certme.client.R
import com.belnera.certme.data.models.Attribute
import com.belnera.certme.ui.main.MainActivity
import com.belnera.certme.ui.requestdetail.RequestDetailActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import standin.ChainNode
import standin.ProviderSite
import start.Device
import start.HostedApp
import start.StartRun
import java.math.BigInteger

/**
 * A provider's identity request shows in the enrolled app's requests: the user opens it and
 * accepts it (the attributes go to the provider, the answer to the chain), or rejects it.
 */
class RequestAnswerTest : StartRun() {
    override fun reached(activity: Activity) {
        val server = HostedApp.server!!
        val chain = server.get(ChainNode::class.java)
        val providers = server.get(ProviderSite::class.java)
        val component = HostedApp.component
        val address = runBlocking { component.accounts.getAccountId() }
        val bank = providers.addProvider("Bank SA", "J40/1/2000")
        val mask = BigInteger.ONE.shiftLeft(chain.addAttribute("CurrentFamilyName", false, true))
            .or(BigInteger.ONE.shiftLeft(chain.addAttribute("DateOfBirth", true, true)))
        chain.client(address).attributesMask = mask
        val verified = listOf(Attribute("CurrentFamilyName", "Popescu"), Attribute("DateOfBirth", "1990-01-02"))
        runBlocking { component.attributes.saveAttributes(verified) }

        // On the requests page that shows, Update first syncs the account with the chain; once it
        // is validated, Update fetches the request that the provider has sent since
        val page = (activity as MainActivity).supportFragmentManager.fragments.filterIsInstance<RequestsFragment>().first()
        val update = page.requireView().findViewById<View>(R.id.appBar).findViewById<View>(R.id.btAction)
        update.performClick()
        Device.idleUntil { page.requireView().findViewById<View>(R.id.lNoValidated).visibility == View.GONE }
        providers.addIdentityRequest(bank, "accept", BigInteger.valueOf(21), address, mask)
        update.performClick()
        answer(activity, "accept", R.id.btPositive)
        assertEquals(ChainNode.AGREED, chain.identityRequests.getValue(BigInteger.valueOf(21)).response)
        assertEquals(component.json.toJson(verified), bank.decryptedAttributes["21"])

        providers.addIdentityRequest(bank, "reject", BigInteger.valueOf(22), address, mask)
        answer(Device.launchUntil(MainActivity::class.java), "reject", R.id.btNegative)
        chain.relayFeelessTransactions() // the node takes the answer into its next block
        assertEquals(ChainNode.REJECTED, chain.identityRequests.getValue(BigInteger.valueOf(22)).response)
        assertNull(bank.sharedAttributes["22"])
    }

    /** The user opens the waiting request from the requests page and answers it. */
    private fun answer(screen: Activity, id: String, button: Int) {
        val list = screen.findViewById<RecyclerView>(R.id.rvActiveRequests)
        var opened: Intent? = null
        Device.idleUntil {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, list.measuredHeight)
            // The user taps each request in the list until the one that waits for the answer opens
            (0 until (list.adapter?.itemCount ?: 0)).any { position ->
                list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.rlItem).performClick()
                opened = Device.nextStarted(screen)
                opened?.getStringExtra("REQUEST_ID") == id
            }
        }
        val detail = Device.start<Activity>(opened!!).get()
        assertTrue(detail is RequestDetailActivity)
        Device.idleUntil { detail.findViewById<View>(button).isEnabled }
        // Before answering, the user sees who asks and for what
        Device.idleUntil { Device.texts(detail).containsAll(listOf("Bank SA", "J40/1/2000", "Popescu", "1990-01-02")) }
        detail.findViewById<View>(button).performClick()
        Device.idleUntil(30000) { detail.isFinishing }
    }
}
