package feedback

import android.app.Activity
import android.view.View
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.belnera.certme.client.R
import com.belnera.certme.data.models.AccountStatus
import com.belnera.certme.data.models.AppState
import com.belnera.certme.data.models.DatabaseState
import com.belnera.certme.ui.disabled.DisabledActivity
import kotlinx.coroutines.runBlocking
import androidx.core.view.isVisible
import com.belnera.certme.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import standin.ChainNode
import start.Device
import start.HostedApp
import start.StartRun

/**
 * The account page shows Suspend and Revoke only for an active account: a new one has neither.
 * Once the account is enrolled on the chain and the app is opened again, both show; the user
 * suspends the electronic identity and confirms: the feeless suspension reaches the chain, and
 * the app shows the disabled screen for a suspended account.
 */
class SuspendIdentityTest : StartRun() {
    override fun reached(first: Activity) {
        assertFalse(first.findViewById<View>(R.id.btSuspendEID).isVisible || first.findViewById<View>(R.id.btRevokeEID).isVisible)
        val accounts = HostedApp.component.accounts
        val address = runBlocking { accounts.getAccountId() }
        val chain = HostedApp.server!!.get(ChainNode::class.java)
        chain.client(address).status = ChainNode.ENROLLED

        val activity = Device.launchUntil(MainActivity::class.java)
        Device.idleUntil { activity.findViewById<View>(R.id.btSuspendEID).isVisible }
        assertTrue(activity.findViewById<View>(R.id.btRevokeEID).isVisible)
        activity.findViewById<View>(R.id.btSuspendEID).performClick()
        Device.idle(500)
        val dialog = (activity as FragmentActivity).supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<DialogFragment>().single()
        dialog.requireView().findViewById<Button>(R.id.btDialogAction1).performClick()

        var next: android.content.Intent? = null
        Device.idleUntil(30000) { next = Device.nextStarted(activity); next != null }
        assertEquals(DisabledActivity::class.java.name, next!!.component!!.className)
        assertEquals(ChainNode.SUSPENDED, chain.client(address).status)
        assertEquals(AccountStatus.SUSPENDED, runBlocking { accounts.getAccount() }!!.accountStatus)
        val state = next!!.getParcelableExtra<AppState>("DISABLED_STATE")!!
        assertEquals(AccountStatus.SUSPENDED, (state.databaseState as DatabaseState.Enabled).accountStatus)

        val disabled = Device.start<DisabledActivity>(next!!).get()
        Device.idle(1000)
        assertTrue(Device.texts(disabled).contains(disabled.getString(R.string.label_disabled_account_suspended_title)))
    }
}
