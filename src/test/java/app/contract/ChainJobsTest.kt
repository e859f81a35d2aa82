/*
 * Runs the account, request, signing, app-state and attribute services wired together, against a
 * chain node and a provider site that services.server serves, with each call made through
 * services.onMain. Most tests enroll a fresh account, set up chain records or provider requests,
 * call a service, and then check both the local store and what the chain or provider recorded. The
 * DAO providers share the authenticator user, whose cipher prompts succeed at once. Screen
 * interfaces are proxies that answer nothing.
 */
package app.contract

import android.app.Application
import androidkeystore.AndroidKeyStoreProvider
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageInfo
import androidx.biometric.BiometricManager
import app.account.AccountCreationServiceImpl
import app.attribute.AttributeServiceImpl
import app.authfailed.BiometricAuthenticator
import app.authfailed.BiometricAvailability
import app.authfailed.BiometricResult
import app.crypto.CryptoServiceImpl
import app.dao.AttributeDaoProviderImpl
import app.dao.RequestDaoProviderImpl
import app.data.repository.AccountRepositoryImpl
import app.data.repository.AppVersionRepositoryImpl
import app.data.repository.AttributeRepositoryImpl
import app.data.repository.DataLinkStore
import app.data.repository.RequestsRepositoryImpl
import app.network.AppServices
import app.root.RootDetector
import app.services.AppUpdateServiceImpl
import app.services.EcdhKeyExchange
import app.services.Keccak256AttributeHasher
import app.services.MasterHashVerifierServiceImpl
import app.services.ProviderVerifierServiceImpl
import app.services.RegexAddressValidator
import app.services.SignRequestUrlHandler
import app.signature.SignatureEncoder
import app.signing.SignRequestsServiceImpl
import app.signing.error.SignErrorCode
import app.state.AppStateServiceImpl
import app.urlvalidation.DefaultUrlValidator
import com.belnera.certme.data.models.AcceptedFlagSignResponse
import com.belnera.certme.data.models.Account
import com.belnera.certme.data.models.AccountStatus
import com.belnera.certme.data.models.Attribute
import com.belnera.certme.data.models.AttributeDTO
import com.belnera.certme.data.models.ClientStatus
import com.belnera.certme.data.models.DatabaseState
import com.belnera.certme.data.models.DataLink
import com.belnera.certme.data.models.DataLinkType
import com.belnera.certme.data.models.DeviceState
import com.belnera.certme.data.models.RefreshRequestsState
import com.belnera.certme.data.models.RequestStatus
import com.belnera.certme.data.models.SyncWithBlockchainResult
import common.BaseDaoProvider
import errors.AttributeSizeException
import errors.MasterHashMismatchException
import errors.MasterHashNotSignedException
import errors.SignRequestException
import keystore.KeyStoreService
import okhttp3.OkHttpClient
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.web3j.crypto.Keys
import org.web3j.crypto.Sign
import org.web3j.utils.Numeric
import serial.json.JsonStringListReader
import standin.ChainNode
import standin.ProviderSite
import java.lang.reflect.Proxy
import java.math.BigInteger
import java.net.URLEncoder
import java.security.SecureRandom
import javax.crypto.Cipher

/** The blockchain jobs, with the classes joined as the program joins them, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChainJobsTest {
    /**
     * JUnit makes one test instance per test, so each test gets its own services. Its server hosts
     * the chain node and provider site fetched below, and the changes a test makes to them are
     * what the services read.
     */
    private val services = AppServices()
    private val chain = services.server.get(ChainNode::class.java)
    private val providers = services.server.get(ProviderSite::class.java)

    /**
     * Answers every prompt without a user. A cipher prompt calls authenticateUser on the key-store
     * provider and returns Success, while the plain authenticate returns false.
     */
    private val user = object : BiometricAuthenticator {
        override suspend fun showPrompt(showDialog: Boolean) = Unit
        override suspend fun authenticate() = false
        override suspend fun authenticateWithCipher(cipher: Cipher) =
            BiometricResult.Success().also { AndroidKeyStoreProvider.authenticateUser() }
        override suspend fun getResult() = BiometricResult.Success()
    }

    /**
     * Builds a DAO provider from the shared app, key store and authenticator, and gives it a JSON
     * string-list converter over the shared serializer. Each call makes a new provider, which the
     * tests use to read back what a repository stored.
     */
    private fun <T : BaseDaoProvider> provider(make: (Application, KeyStoreService, BiometricAuthenticator) -> T): T =
        make(services.app, services.keystore, user).apply { stringArrayConverter = JsonStringListReader(services.json) }

    /** The parts of the screens that these services call: no dialog is answered, no notification shown. */
    private inline fun <reified T> screenPart(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.name == "awaitNoInternetDialog") false else null
        } as T

    /**
     * One contract service is shared by the repositories and by the services built in the tests,
     * so they all query the chain through the same client.
     */
    private val contract = ContractServiceImpl(services.config, CryptoServiceImpl(services.keystore), OkHttpClient())
    private val attributes = AttributeRepositoryImpl(provider(::AttributeDaoProviderImpl))
    /**
     * The settings repository is a proxy whose methods return null, so the account repository runs
     * without any screen answering.
     */
    private val accounts = AccountRepositoryImpl(
        AccountCreationServiceImpl(services.keystore, services.tokenService), contract, services.apiService,
        screenPart<app.services.SettingsRepository>(),
        services.accountDaos, services.prefs
    )
    /**
     * Requests are stored through a DAO provider of their own, and the key exchange is given
     * Bouncy Castle and a SecureRandom.
     */
    private val requests = RequestsRepositoryImpl(
        services.apiService, contract, EcdhKeyExchange(BouncyCastleProvider(), SecureRandom()),
        provider(::RequestDaoProviderImpl), services.accountDaos, services.json, services.keystore
    )

    /**
     * addAttribute returns the identifier's registry position, which is used below as a bit index.
     * The family name is registered first, so it sorts first.
     */
    private val familyName = chain.addAttribute("CurrentFamilyName", false, true)
    private val birthDate = chain.addAttribute("DateOfBirth", true, true)
    /**
     * A mask with one bit per attribute; if the positions were 0 and 1 it would be binary 11, that
     * is 3. It serves both as the client's attribute mask and as what each request asks for.
     */
    private val both = BigInteger.ONE.shiftLeft(familyName).or(BigInteger.ONE.shiftLeft(birthDate))

    /** A new account, stored as the app stores it, enrolled on the chain with both attributes. */
    private fun enrolledAccount(): Account = services.onMain {
        // Uses the same creation service as the account repository, stores the account in the
        // account DAO, and gives the chain client for its address both attributes.
        val account = AccountCreationServiceImpl(services.keystore, services.tokenService).createNewAccount()
        services.accountDaos.getAccountDao().insertAccount(account)
        chain.client(account.address).attributesMask = both
        account
    }

    /**
     * Ends this test's services so that nothing carries over to the next test.
     */
    @After
    fun close() = services.close()

    @Test
    fun syncTakesTheAccountStatusFromTheClientRegistry() {
        val account = enrolledAccount()

        // A new account's local status differs from what the chain reports, so the first sync
        // changes it to active and sets the prefs flag. The repeated sync then reports no change.
        assertEquals(SyncWithBlockchainResult.LOCAL_STATUS_CHANGED_TO_ACTIVE, services.onMain { accounts.getSyncState() })
        assertEquals(AccountStatus.ACTIVE, services.onMain { accounts.getAccount() }!!.accountStatus)
        assertTrue(services.prefs.appStateAccountIsActive)
        assertEquals(SyncWithBlockchainResult.LOCAL_STATUS_DID_NOT_CHANGE, services.onMain { accounts.getSyncState() })

        // Changing the chain record alone is enough: the next sync turns the local status to
        // REVOKED and clears the flag.
        chain.client(account.address).status = ChainNode.REVOKED
        assertEquals(SyncWithBlockchainResult.LOCAL_STATUS_CHANGED_TO_INACTIVE, services.onMain { accounts.getSyncState() })
        assertEquals(AccountStatus.REVOKED, services.onMain { accounts.getAccount() }!!.accountStatus)
        assertFalse(services.prefs.appStateAccountIsActive)
    }

    @Test
    fun refreshBuildsThePendingAndHistoryListsFromTheServerAndTheChain() {
        val account = enrolledAccount()
        // Three requests from two providers: one left open, one the chain marks as agreed, and one
        // from a provider whose name and registration are empty.
        val bank = providers.addProvider("Bank SA", "J40/1/2000")
        providers.addIdentityRequest(bank, "open", BigInteger.valueOf(11), account.address, both)
        providers.addIdentityRequest(bank, "answered", BigInteger.valueOf(12), account.address, both)
        // The response is set on the chain record for blockchain id 12, so the refresh has to read
        // the chain to file this request under history as Agreed.
        chain.identityRequests.getValue(BigInteger.valueOf(12)).response = ChainNode.AGREED
        providers.addIdentityRequest(providers.addProvider("", ""), "nameless", BigInteger.valueOf(13), account.address, both)

        assertEquals(RefreshRequestsState.OK, services.onMain { requests.refreshRequests(true) })

        val open = services.onMain { requests.getRequestById("open") }
        assertEquals(RequestStatus.Active.ActionNotTaken, open.status)
        assertEquals(listOf("CurrentFamilyName", "DateOfBirth"), open.attributeIdentifiers)
        assertEquals("Bank SA", open.providerCompanyName)
        assertEquals(RequestStatus.History.Confirmed.Agreed, services.onMain { requests.getRequestById("answered") }.status)
        // A fresh DAO provider reads the stored rows. The request from the nameless provider was
        // not stored, only the other two.
        val stored = services.onMain { provider(::RequestDaoProviderImpl).getRequestDao().getRequests() }
        assertEquals(setOf("open", "answered"), stored.map { it.id }.toSet())
    }

    @Test
    fun suspendingTheIdentityReachesTheClientRegistry() {
        val account = enrolledAccount()
        // The chain record starts as ENROLLED, so the test sees the suspension move it to
        // SUSPENDED.
        chain.client(account.address).status = ChainNode.ENROLLED

        services.onMain { accounts.suspendIdentity() }

        // Both the local account and the chain's client registry show the suspension, and the
        // contract now reports the account's nonce as ONE.
        assertEquals(AccountStatus.SUSPENDED, services.onMain { accounts.getAccount() }!!.accountStatus)
        assertEquals(ClientStatus.SUSPENDED, services.onMain { contract.getClientStatus(account.address) })
        assertEquals(BigInteger.ONE, services.onMain { contract.getNonce(account) })
    }

    @Test
    fun acceptSharesTheAttributesWithTheProviderAndRejectRefuses() {
        val account = enrolledAccount()
        val bank = providers.addProvider("Bank SA", "J40/1/2000")
        providers.addIdentityRequest(bank, "accept", BigInteger.valueOf(21), account.address, both)
        providers.addIdentityRequest(bank, "reject", BigInteger.valueOf(22), account.address, both)
        // The refresh stores both requests locally, which getRequestById below needs.
        services.onMain { requests.refreshRequests(true) }
        val shared = listOf(Attribute("CurrentFamilyName", "Popescu"), Attribute("DateOfBirth", "1990-01-02"))

        services.onMain {
            requests.updateRequest(requests.getRequestById("accept"), true, shared)
            requests.updateRequest(requests.getRequestById("reject"), false, emptyList())
        }
        // Right after the answer, the accepted request waits on the server; only a refresh moves
        // it into history.
        assertEquals(RequestStatus.Active.Pending.OnServer, services.onMain { requests.getRequestById("accept") }.status)
        services.onMain { requests.refreshRequests(true) }

        assertEquals(RequestStatus.History.Confirmed.Agreed, services.onMain { requests.getRequestById("accept") }.status)
        assertEquals(RequestStatus.History.Confirmed.Rejected, services.onMain { requests.getRequestById("reject") }.status)
        // The provider decrypted what it received for blockchain id 21 into the same JSON that the
        // app makes from the shared list. The rejected request, id 22, shared nothing.
        assertEquals(services.json.toJson(shared), bank.decryptedAttributes["21"])
        assertNull(bank.sharedAttributes["22"])
    }

    @Test
    fun aSignRequestFromADeepLinkIsCheckedOnTheChainAndAnswered() {
        enrolledAccount()
        val shop = providers.addProvider("Shop SRL", "J12/3/2010")
        val url = providers.addSignRequest(shop, "contract-7", "Contract", 300)
        val links = DataLinkStore(services.prefs)
        // The nested URL is URL-encoded so that its reserved characters stay inside the
        // signRequestURL parameter. The handler stores the link in links, where the signing
        // service reads it.
        SignRequestUrlHandler(links, DefaultUrlValidator())
            .handleUrl(services.server.url() + "/sign?signRequestURL=" + URLEncoder.encode(url, "UTF-8"))
        // Both screen parts are null-answering proxies, and the provider verifier checks providers
        // through the shared contract.
        val signing = SignRequestsServiceImpl(
            links, services.apiService, services.keystore, services.json, services.accountDaos,
            screenPart(), screenPart(), ProviderVerifierServiceImpl(contract)
        )

        // sign() loads the request from the link into the signing context, which handleResponse
        // then answers.
        services.onMain { signing.sign() }
        assertEquals("contract-7", signing.getContext()!!.signRequest!!.id)
        services.onMain { signing.handleResponse(AcceptedFlagSignResponse()) }

        // The provider's recorded answer, keyed by request id, echoes the request and carries
        // accepted = true.
        val answer = shop.answers.getValue("contract-7")
        assertTrue(answer.getAsJsonObject("response")["accepted"].asBoolean)
        assertEquals("contract-7", answer.getAsJsonObject("request")["id"].asString)

        // A provider that is no data consumer on the chain is refused before its signature is read
        chain.dataConsumers.remove(shop.address)
        links.setLink(DataLink(providers.addSignRequest(shop, "contract-8", "Contract", 300), DataLinkType.SIGN_REQUEST))
        val refused = assertThrows(SignRequestException::class.java) { services.onMain { signing.sign() } }
        assertEquals(SignErrorCode.INVALID_PROVIDER, refused.errorType)
    }

    @Test
    fun theAppStateIsDisabledWithItsReasonAndTheAccountStatusComesFromTheChain() {
        val account = enrolledAccount()
        chain.client(account.address).status = ChainNode.REVOKED
        val app = services.app
        // Built from the same repositories and contract, with root detection, biometric
        // availability from BiometricManager, and the keyguard that is shadowed below.
        val state = AppStateServiceImpl(
            accounts, attributes, services.keystore, services.config, contract, RootDetector(app),
            BiometricAvailability.ManagerAvailability(BiometricManager.from(app)),
            app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager, services.prefs,
            RegexAddressValidator(), AppUpdateServiceImpl(AppVersionRepositoryImpl(services.apiService, accounts), services.config),
            screenPart()
        )

        // A phone with a lock screen and an enrolled strong biometric
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        // The TRUSTED device state expected below follows from these two shadow settings.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(android.hardware.biometrics.BiometricManager::class.java)).setCanAuthenticate(true)

        val appState = services.onMain { state.fetchAppState() }!!
        assertEquals(DeviceState.TRUSTED, appState.deviceState)
        // The revoked chain status reaches the app state through the account, and the state comes
        // back disabled.
        assertEquals(AccountStatus.REVOKED, (appState.databaseState as DatabaseState.Enabled).accountStatus)
        assertTrue(appState.isDisabled)
        assertEquals(appState, state.getCurrentAppState())

        chain.client(account.address).status = ChainNode.ENROLLED
        // Once the chain says ENROLLED again, a new fetch is no longer disabled.
        assertFalse(services.onMain { state.fetchAppState(false, true) }!!.isDisabled)

        // A root manager on the phone disables the app whatever the account's status
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.topjohnwu.magisk" })
        // Installing the package makes the root detector report ROOTED, even with an enrolled
        // account.
        val rooted = services.onMain { state.fetchAppState(false, true) }!!
        assertEquals(DeviceState.ROOTED, rooted.deviceState)
        assertTrue(rooted.isDisabled)
    }

    @Test
    fun attributesAreKeptAndSortedByTheirRegistryPositions() {
        val sorted = services.onMain {
            AttributeServiceImpl(contract).validateAndSort(
                listOf(AttributeDTO("DateOfBirth", "1990-01-02"), AttributeDTO("Unregistered", "x"), AttributeDTO("CurrentFamilyName", "Popescu"))
            )
        }
        // The unregistered identifier is dropped, and the others follow registry order, not input
        // order.
        assertEquals(listOf("CurrentFamilyName", "DateOfBirth"), sorted.map { it.identifier })
        assertThrows(AttributeSizeException::class.java) {
            // An identifier of 33 characters is rejected even with an empty value.
            services.onMain { AttributeServiceImpl(contract).validateAndSort(listOf(AttributeDTO("x".repeat(33), ""))) }
        }
    }

    @Test
    fun anExpiredAttributeStopsTheRefreshOfTheRequests() {
        val account = enrolledAccount()
        // Expirations are epoch seconds keyed by attribute position; this one ended a minute ago.
        chain.client(account.address).expirations[birthDate] = System.currentTimeMillis() / 1000 - 60
        providers.addIdentityRequest(providers.addProvider("Bank SA", "J40/1/2000"), "open", BigInteger.TEN, account.address, both)

        assertEquals(RefreshRequestsState.ExpiredAttributesDetected, services.onMain { requests.refreshRequests(true) })
        // The refresh stops with the expiry result, and not even the open request is stored.
        assertTrue(services.onMain { provider(::RequestDaoProviderImpl).getRequestDao().getRequests() }.isEmpty())
    }

    @Test
    fun aMasterHashMustMatchTheAttributesAndBeSignedByTheValidator() {
        val verifier = MasterHashVerifierServiceImpl(Keccak256AttributeHasher(contract), contract, services.config, CryptoServiceImpl(services.keystore))
        val attributes = listOf(AttributeDTO("CurrentFamilyName", "Popescu"))
        // The master hash is computed by the same hasher that the verifier uses, so it matches
        // this attribute list.
        val masterHash = Keccak256AttributeHasher(contract).hashAttributes(ArrayList(attributes.map { it.convertToAttribute() }))
        // Signed with a newly generated key pair, so the signer is not the validator whose
        // signature the verifier expects.
        val otherKey = Sign.signPrefixedMessage(Numeric.hexStringToByteArray(masterHash), Keys.createEcKeyPair())

        // With a matching hash and a null signature, the check passes.
        services.onMain { verifier.verifyMasterHash(attributes, masterHash, null) }
        assertThrows(MasterHashMismatchException::class.java) {
            services.onMain { verifier.verifyMasterHash(listOf(AttributeDTO("CurrentFamilyName", "Ionescu")), masterHash, null) }
        }
        assertThrows(MasterHashNotSignedException::class.java) {
            services.onMain { verifier.verifyMasterHash(attributes, masterHash, SignatureEncoder.encode(otherKey, true)) }
        }
    }
}
