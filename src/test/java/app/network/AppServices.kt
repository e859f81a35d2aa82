/*
 * Builds the app's configuration, session, key store, database and network services for one test,
 * in dependency order. Configuration and JSON come first, then preferences, session and key store,
 * then the DAO providers, the token service and the API client that reaches the server. Tests run
 * their suspending code through onMain. close tears everything down, so each test starts again
 * from an empty database and an empty AndroidKeyStore.
 */
package app.network

import android.app.Application
import android.os.Looper
import androidkeystore.AndroidKeyStoreProvider
import app.authfailed.BiometricAuthenticator
import app.authfailed.BiometricResult
import app.config.DefaultConfigProvider
import app.dao.AccessTokenDaoProviderImpl
import app.dao.AccountDaoProviderImpl
import app.dao.TermsApproveStatusDaoProviderImpl
import app.data.repository.AccessTokenRepository
import app.prefs.AppStateStore
import app.services.ApiAuthServiceImpl
import app.services.EcKeyGenerator
import app.services.GsonJsonSerializer
import com.belnera.certme.data.AppDatabase
import common.BaseDaoProvider
import di.services.DefaultGsonProvider
import keystore.KeyStoreService
import keystore.KeystoreServiceImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import serial.json.JsonStringListReader
import session.AppSessionServiceImpl
import standin.RestApi
import standin.StandInServer
import java.security.SecureRandom
import javax.crypto.Cipher

/**
 * The stand-in server and the app's services as the program joins them, over a fresh key store
 * and database; the user accepts every biometric prompt.
 */
class AppServices : AutoCloseable {
    val server: StandInServer = StandInServer.start()
    val restApi: RestApi = server.get(RestApi::class.java)
    val app: Application = RuntimeEnvironment.getApplication()
    val config = DefaultConfigProvider(app)
    val gson = DefaultGsonProvider().gson
    val json = GsonJsonSerializer(gson)

    /**
     * authenticate() always answers false, while the cipher-based prompt always succeeds and calls
     * AndroidKeyStoreProvider.authenticateUser() first; the key store and every DAO provider are
     * given this same object.
     */
    private val user = object : BiometricAuthenticator {
        override suspend fun showPrompt(showDialog: Boolean) = Unit
        override suspend fun authenticate() = false
        override suspend fun authenticateWithCipher(cipher: Cipher) =
            BiometricResult.Success().also { AndroidKeyStoreProvider.authenticateUser() }
        override suspend fun getResult() = BiometricResult.Success()
    }

    /**
     * Property initialisers and init blocks run in declaration order, so the provider is installed
     * and the database singleton cleared before prefs, the key store and the DAO providers below
     * are built.
     */
    init {
        AndroidKeyStoreProvider.install()
        AppDatabase.instance = null
    }

    val prefs = AppStateStore(app, json)
    val session = AppSessionServiceImpl(config, prefs)
    /**
     * start() runs as the key store is created, before any DAO provider or the token service
     * receives it.
     */
    val keystore: KeyStoreService = KeystoreServiceImpl(session, user, prefs, EcKeyGenerator(BouncyCastleProvider(), SecureRandom()), true)
        .apply { start() }

    /**
     * Every DAO provider gets the same application, key store and authenticator, plus a JSON list
     * reader as its stringArrayConverter.
     */
    private fun <T : BaseDaoProvider> provider(make: (Application, KeyStoreService, BiometricAuthenticator) -> T): T =
        make(app, keystore, user).apply { stringArrayConverter = JsonStringListReader(json) }

    val accountDaos = provider(::AccountDaoProviderImpl)
    val termsDaos = provider(::TermsApproveStatusDaoProviderImpl)
    val accessTokens = AccessTokenRepository(provider(::AccessTokenDaoProviderImpl))
    val tokenService = ApiAuthServiceImpl(config, accessTokens, accountDaos, keystore, json)
    val apiClient = ApiClient(config, gson, tokenService)
    val apiService = apiClient.apiService

    /** Runs the block on the main thread as the screens' coroutines do, letting the main looper run. */
    fun <T> onMain(block: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.Main) { block() }
        // Robolectric runs tasks posted to the main looper only when it is idled, so the loop
        // idles it until the coroutine finishes; the 1 ms sleep lets work on other dispatchers
        // progress in between.
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(1)
        }
        // getCompleted rethrows the block's exception, so a failed assertion inside the block
        // fails the calling test.
        return result.getCompleted()
    }

    override fun close() {
        server.close()
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        // Deleting every alias leaves no key behind for the next test's key store to find.
        java.security.KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.let { store ->
            store.aliases().toList().forEach(store::deleteEntry)
        }
    }
}
