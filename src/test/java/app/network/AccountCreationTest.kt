/*
 * Creates a new account through the account service, using the app's real key store and token
 * service, and stores it. It then checks that the account's address is the checksummed address
 * derived from the private key the key store holds. Next it moves the terms repository from not
 * approved to approved, reporting the approval to the server before approving locally. Finally it
 * reads back the one consent the server recorded for that address.
 */
package app.network

import android.os.Build
import app.account.AccountCreationServiceImpl
import app.data.repository.TermsRepositoryImpl
import com.belnera.certme.data.models.KeyType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.web3j.crypto.Credentials
import org.web3j.crypto.ECKeyPair
import org.web3j.crypto.Keys

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountCreationTest {
    private val services = AppServices()

    @After
    fun close() = services.close()

    @Test
    fun theAccountGetsItsKeysAndEidAddressAndReportsTheTermsApproval() = services.onMain {
        val account = AccountCreationServiceImpl(services.keystore, services.tokenService).createNewAccount()
        services.accountDaos.getAccountDao().insertAccount(account)

        val privateKey = services.keystore.loadKeyStore().getKey(KeyType.PRIVATE_KEY).material
        // Rebuilding the credentials from the stored private key ties the account's address to the
        // key store's contents, and Keys.toChecksumAddress gives the mixed-case form the account
        // is expected to carry.
        assertEquals(Keys.toChecksumAddress(Credentials.create(ECKeyPair.create(privateKey)).address), account.address)

        val terms = TermsRepositoryImpl(services.apiService, services.termsDaos)
        assertFalse(terms.isLastVersionOfTermsApproved(true))
        terms.reportTermsApproval(account.address)
        terms.approveTermsLocally()
        assertTrue(terms.isLastVersionOfTermsApproved(false))

        // getValue fails if nothing was recorded for the address, and single() fails if the
        // approval was posted more than once; the device fields must equal Robolectric's Build
        // values.
        val consent = services.restApi.consents.getValue(account.address).single()
        assertEquals(Build.MANUFACTURER, consent["device_manufacturer"].asString)
        assertEquals(Build.MODEL, consent["device_model"].asString)
    }
}
