/*
 * Each test builds one or more Start objects over the same Application, the same User and the
 * AndroidKeyStore provider. A later Start therefore sees what an earlier one stored in
 * preferences, in keystore entries and in the database, which is how restarts are modelled.
 * platform() installs the provider and drops any cached database before a test, and close() closes
 * the database and deletes every key alias after it. onMain runs suspending calls on the main
 * dispatcher while pumping Robolectric's paused main looper, and User answers biometric prompts
 * with a chosen result.
 */
package keystore

import android.app.Application
import androidkeystore.AndroidKeyStoreProvider
import androidx.sqlite.db.SimpleSQLiteQuery
import app.authfailed.BiometricAuthenticator
import app.authfailed.BiometricResult
import app.config.DefaultConfigProvider
import app.dao.AccessTokenDaoProviderImpl
import app.dao.AccountDaoProviderImpl
import app.dao.AttributeDaoProviderImpl
import app.dao.DatabaseClearDaoProviderImpl
import app.dao.NoOpAccountDao
import app.dao.RequestDaoProviderImpl
import app.dao.TermsApproveStatusDaoProviderImpl
import app.prefs.AppStateStore
import app.services.DatabaseClearServiceImpl
import app.services.EcKeyGenerator
import app.services.GsonJsonSerializer
import com.belnera.certme.data.AppDatabase
import com.belnera.certme.data.databaseName
import com.belnera.certme.data.models.AccessToken
import com.belnera.certme.data.models.Account
import com.belnera.certme.data.models.AccountStatus
import com.belnera.certme.data.models.Attribute
import com.belnera.certme.data.models.KeyType
import com.belnera.certme.data.models.Request
import com.belnera.certme.data.models.RequestStatus
import com.belnera.certme.data.models.TermsApprove
import com.google.gson.Gson
import common.BaseDaoProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import androidx.biometric.BiometricPrompt
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import serial.json.JsonStringListReader
import session.AppSessionServiceImpl
import session.LockoutState
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.math.BigInteger
import java.security.SecureRandom
import java.util.Date
import javax.crypto.Cipher

/** The encrypted storage jobs, with the classes joined as the program joins them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StorageJobsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * One serializer is shared by the preferences store and every provider's string list
     * converter.
     */
    private val json = GsonJsonSerializer(Gson())

    /** The user's answer to the biometric prompt, and the denials of access that the app showed. */
    private class User(var answer: BiometricResult = BiometricResult.Success()) : BiometricAuthenticator {
        // One entry per showPrompt call, holding its showDialog flag; a single denied access shown
        // with a dialog leaves [true].
        val deniedWithDialog = mutableListOf<Boolean>()
        override suspend fun showPrompt(showDialog: Boolean) { deniedWithDialog += showDialog }
        override suspend fun authenticate() = false
        // A Failure or Cancelled answer leaves the keystore provider without user authentication;
        // only Success calls authenticateUser before returning.
        override suspend fun authenticateWithCipher(cipher: Cipher) =
            answer.also { if (it is BiometricResult.Success) AndroidKeyStoreProvider.authenticateUser() }
        override suspend fun getResult() = answer
    }

    /**
     * One User for the whole test, so an answer changed after a Start is built still applies to
     * that Start.
     */
    private val user = User()

    /** One start of the app: its stores and services, built anew over what the last start kept. */
    private inner class Start {
        // Every Start builds new objects; only stored preferences, keystore entries and the
        // database file carry over from an earlier one.
        val prefs = AppStateStore(app, json)
        val session = AppSessionServiceImpl(DefaultConfigProvider(app), prefs)
        val keystore = KeystoreServiceImpl(session, user, prefs, EcKeyGenerator(BouncyCastleProvider(), SecureRandom()), true)

        // Builds a DAO provider with this start's keystore and user and sets its JSON string list
        // converter, which the Request test's attribute list is read back through.
        fun <T : BaseDaoProvider> provider(make: (Application, KeyStoreService, BiometricAuthenticator) -> T): T =
            make(app, keystore, user).apply { stringArrayConverter = JsonStringListReader(json) }
    }

    /** Runs the block on the main thread as the screens' coroutines do, letting the main looper run. */
    private fun <T> onMain(block: suspend () -> T): T {
        // Dispatchers.Main posts to the main looper, which Robolectric does not run on its own, so
        // the loop idles it until the block completes; a block that never completes keeps the loop
        // going.
        val result = GlobalScope.async(Dispatchers.Main) { block() }
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(1)
        }
        // getCompleted rethrows the block's exception, so an assertion that fails inside the block
        // still fails the test.
        return result.getCompleted()
    }

    @Before
    fun platform() {
        AndroidKeyStoreProvider.install()
        // AppDatabase keeps its instance in a static field, so clearing it makes each test open
        // its own database.
        AppDatabase.instance = null
    }

    @After
    fun close() {
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        // Loading with null opens the provider's store; deleting every alias leaves no master key
        // for the next test.
        java.security.KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.let { store ->
            store.aliases().toList().forEach(store::deleteEntry)
        }
    }

    @Test
    fun theKeyStoreIsCreatedOnFirstUseAndLoadsTheSameKeysAfterARestart() {
        val first = Start()
        first.keystore.start()
        // The first load finds no stored cipher text, so it creates both keys.
        val created = onMain { first.keystore.loadKeyStore() }
        val privateKey = created.getKey(KeyType.PRIVATE_KEY).material.copyOf()
        val databaseKey = created.getKey(KeyType.DATABASE_KEY).material.copyOf()

        // Sealed by the master key: the preferences hold cipher text, not the key material
        val sealed = android.util.Base64.decode(first.prefs.base64EncryptedKeyStoreCipherText, android.util.Base64.DEFAULT)
        // The sealed blob's length is both keys' lengths plus 16 bytes, and its first
        // privateKey.size bytes differ from the private key.
        assertEquals(privateKey.size + databaseKey.size + 16, sealed.size)
        assertFalse(sealed.copyOf(privateKey.size).contentEquals(privateKey))

        val restart = Start()
        restart.keystore.start()
        // A new Start over the same preferences and keystore entries must decrypt the same two
        // keys.
        val loaded = onMain { restart.keystore.loadKeyStore() }
        assertArrayEquals(privateKey, loaded.getKey(KeyType.PRIVATE_KEY).material)
        assertArrayEquals(databaseKey, loaded.getKey(KeyType.DATABASE_KEY).material)
        assertTrue(restart.session.currentLockoutState is LockoutState.ExpiredLockState)
    }

    @Test
    fun theSessionExpiresAfterTheAllowedTimeAndFailedAttemptsLockTheUserOutForLongerEachTime() {
        val start = Start()
        val config = DefaultConfigProvider(app).config
        // The user leaves the app for a while, as the stored focus-loss time says
        fun awayFor(millis: Long) {
            // recordFocusLoss stores a timestamp, which is then moved back by millis, so
            // onAppRegainedFocus sees an absence that long.
            start.session.recordFocusLoss()
            start.prefs.appSessionLostFocusTimestamp = System.currentTimeMillis() - millis
            onMain { start.session.onAppRegainedFocus() }
        }
        // An observer keeps the LiveData active, so the states posted to it are delivered and its
        // value can be read below.
        start.session.lockoutStateLiveData.observeForever { }
        onMain { start.session.authenticate() }
        // One second under the allowed time keeps ExpiredLockState; one second over gives an
        // UntimedLockState.
        awayFor(config.allowedOutOfFocusTimeMilliseconds - 1000)
        assertTrue(start.session.currentLockoutState is LockoutState.ExpiredLockState)
        awayFor(config.allowedOutOfFocusTimeMilliseconds + 1000)
        assertTrue(start.session.currentLockoutState is LockoutState.LockState.UntimedLockState)

        // The wait grows with the count of failures: one failure waits baseLockoutTimeSeconds and
        // two wait twice that, so a 30 s base gives 30 s and then 60 s.
        start.session.recordAuthAttempt(false)
        val first = start.session.currentLockoutState as LockoutState.LockState.TimedLockState
        assertEquals(1, first.attemptCount)
        assertEquals(config.baseLockoutTimeSeconds, first.remainingSeconds)
        start.session.recordAuthAttempt(false)
        // The second state is read from the LiveData, which only receives it once the main looper
        // is idled.
        shadowOf(Looper.getMainLooper()).idle()
        val published = start.session.lockoutStateLiveData.value as LockoutState.LockState.TimedLockState
        assertEquals(2, published.attemptCount)
        assertEquals(2 * config.baseLockoutTimeSeconds, published.remainingSeconds)

        // Once the wait has passed since the last failure, the lock is no longer timed
        start.prefs.appSessionLastFailedAuthTimestamp = System.currentTimeMillis() - 2000L * config.baseLockoutTimeSeconds
        // 2000 ms times the base sets the last failure back by twice the base in seconds, the full
        // wait for two failures, so the lock is no longer timed.
        assertTrue(start.session.currentLockoutState is LockoutState.LockState.UntimedLockState)
    }

    @Test
    fun theDatabaseStoresAndReadsEveryTableThroughTheDaos() = onMain {
        val start = Start()
        start.keystore.start()
        val accounts = start.provider(::AccountDaoProviderImpl).getAccountDao()
        // The account starts with server id 0 and PENDING_ISSUANCE; setServerId and updateStatus
        // change that row in place.
        accounts.insertAccount(Account("0xabc", 0, AccountStatus.PENDING_ISSUANCE))
        accounts.setServerId(1234L)
        accounts.updateStatus(AccountStatus.ACTIVE)
        assertEquals(Account("0xabc", 1234L, AccountStatus.ACTIVE), accounts.getAccount())
        assertTrue(accounts.isEnrolled())

        val requests = start.provider(::RequestDaoProviderImpl).getRequestDao()
        val older = Request("r1", BigInteger.TEN, Date(1000), "0xp", "why", null, null, listOf("name", "age"),
            RequestStatus.Active.ActionNotTaken, null, "Company", null, Date(2000))
        requests.insertRequest(older)
        // r2 is a copy of r1 with a later updatedAt, and r1 is still listed first after its status
        // update at Date(4000).
        requests.insertRequest(older.copy(id = "r2", updatedAt = Date(3000)))
        requests.updateStatus("r1", RequestStatus.Active.Pending.OnServer, Date(4000))
        assertEquals(listOf("r1", "r2"), requests.getRequests().map { it.id })
        val updated = requests.getRequest("r1")!!
        assertEquals(RequestStatus.Active.Pending.OnServer, updated.status)
        assertEquals(listOf("name", "age"), updated.attributeIdentifiers)
        // getCount runs a raw SQL query and counts both rows.
        assertEquals(2, requests.getCount(SimpleSQLiteQuery("SELECT COUNT(*) FROM Request")))

        val attributes = start.provider(::AttributeDaoProviderImpl).getAttributeDao()
        attributes.insertAttributes(listOf(Attribute("name", "Ana")))
        assertEquals(listOf(Attribute("name", "Ana")), attributes.findAttributes())
        assertTrue(attributes.hasAttributes())

        val tokens = start.provider(::AccessTokenDaoProviderImpl).getAccessTokenDao()
        tokens.insert(AccessToken("token"))
        assertEquals(AccessToken("token"), tokens.getToken())

        val terms = start.provider(::TermsApproveStatusDaoProviderImpl).getTermsApproveDao()
        terms.insertApprove(TermsApprove(version = 1, approved = false))
        // Turns the stored approved false for version 1 into true, which getFirstApprove reads
        // back.
        terms.approveVersion(1)
        assertTrue(terms.getFirstApprove()!!.approved)
    }

    @Test
    fun aDatabaseThatCannotBeOpenedFallsBackToTheNoOpDaos() = onMain {
        val start = Start()
        start.keystore.start()
        // With a Cancelled answer the database cannot be opened: the provider hands out
        // NoOpAccountDao, shows one denial with a dialog, and leaves AppDatabase.instance unset.
        user.answer = BiometricResult.Cancelled()

        val accounts = start.provider(::AccountDaoProviderImpl).getAccountDao()

        assertTrue(accounts is NoOpAccountDao)
        assertNull(accounts.getAccount())
        assertEquals(listOf(true), user.deniedWithDialog)
        assertNull(AppDatabase.instance)
    }

    @Test
    fun aBiometricLockoutCountsAsAFailedAttemptAndLocksTheSession() = onMain {
        val start = Start()
        start.keystore.start()
        // A permanent biometric lockout is recorded as one failed attempt in a TimedLockState
        // whose authenticated flag is true.
        user.answer = BiometricResult.Failure(BiometricPrompt.ERROR_LOCKOUT_PERMANENT)

        assertTrue(start.provider(::AccountDaoProviderImpl).getAccountDao() is NoOpAccountDao)

        val lock = start.session.currentLockoutState as LockoutState.LockState.TimedLockState
        assertEquals(1, lock.attemptCount)
        assertTrue("a permanent lockout asks for the device credential first", lock.authenticated)
        assertEquals(listOf(true), user.deniedWithDialog)
    }

    @Test
    fun aKeyStoreThatNoLongerDecryptsIsUnrecoverable() = onMain {
        val first = Start()
        first.keystore.start()
        first.keystore.loadKeyStore()
        val sealed = android.util.Base64.decode(first.prefs.base64EncryptedKeyStoreCipherText, android.util.Base64.DEFAULT)
        // Flipping the lowest bit of the first sealed byte is enough to make the stored key store
        // fail to decrypt.
        sealed[0] = (sealed[0].toInt() xor 1).toByte()
        first.prefs.base64EncryptedKeyStoreCipherText = android.util.Base64.encodeToString(sealed, android.util.Base64.DEFAULT)

        // This Start never calls start(), unlike the other tests; the DAO request still falls back
        // to the no-op DAO with one dialog, and loadKeyStore throws
        // KeystoreUnrecoverableException.
        val restart = Start()
        assertTrue(restart.provider(::AccountDaoProviderImpl).getAccountDao() is NoOpAccountDao)
        assertEquals(listOf(true), user.deniedWithDialog)
        try {
            restart.keystore.loadKeyStore()
            fail()
        } catch (expected: errors.CryptoAuthenticationException.KeystoreUnrecoverableException) {
        }
    }

    @Test
    fun clearingDataDeletesTheKeysTheDatabaseAndTheKeyStorePreferences() = onMain {
        val start = Start()
        start.keystore.start()
        start.provider(::AccountDaoProviderImpl).getAccountDao().insertAccount(Account("0xabc"))
        // Inserting an account creates the database file under databaseName.
        assertTrue(app.getDatabasePath(app.databaseName()).exists())

        // As clearing the app data does it
        DatabaseClearServiceImpl(app, start.provider(::DatabaseClearDaoProviderImpl)).clearDatabase()
        // Deletes the master key alias from the provider and clears both keystore preferences, as
        // the assertions below check.
        start.keystore.deleteKey()
        // The cached instance is dropped as close() does, since the file behind it was deleted.
        AppDatabase.instance = null

        assertFalse(app.getDatabasePath(app.databaseName()).exists())
        assertFalse(java.security.KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.containsAlias(start.prefs.masterKeyAlias))
        assertEquals("", start.prefs.base64EncryptedKeyStoreCipherText)
        assertEquals("", start.prefs.base64EncryptedKeyStoreInitializationVector)
    }
}
