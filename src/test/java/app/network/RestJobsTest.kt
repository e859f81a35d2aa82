package app.network

import org.robolectric.RuntimeEnvironment
import app.config.DefaultConfigProvider
import app.data.repository.AccountRepository
import app.data.repository.AppVersionRepositoryImpl
import app.data.repository.FeedbackRepositoryImpl
import app.services.AppUpdateServiceImpl
import app.services.TokenService
import com.belnera.certme.data.models.AccessToken
import di.services.DefaultGsonProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.RestApi
import standin.StandInServer
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RestJobsTest {
    private val server = StandInServer.start()
    private val restApi = server.get(RestApi::class.java)
    private val config = DefaultConfigProvider(RuntimeEnvironment.getApplication())

    private val noToken = object : TokenService {
        override suspend fun getAccessToken(): AccessToken? = null
        override suspend fun refreshAccessToken(): AccessToken? = null
        override suspend fun createAccessToken(sharedKey: ByteArray, userId: String) = throw UnsupportedOperationException()
    }
    private val apiService = ApiClient(config, DefaultGsonProvider().gson, noToken).apiService

    @After
    fun stop() = server.close()

    @Test
    fun anonymousFeedbackIsStoredByTheServer() {
        runBlocking { FeedbackRepositoryImpl(apiService).sendAnonymousFeedback("Clear screens") }

        val stored = restApi.feedback.getValue("0x0000000000000000000000000000000000000000").single()
        assertEquals("Clear screens", stored["message"].asString)
        assertEquals(-1, stored["rating"].asInt)
    }

    @Test
    fun anUpdateIsRequiredOnlyWhenTheServerOffersAHigherVersionCode() {
        val accountRepository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AccountRepository::class.java)) { _, method, _ ->
            if (method.name == "hasAccountAsync") true else throw UnsupportedOperationException(method.name)
        } as AccountRepository
        val updates = AppUpdateServiceImpl(AppVersionRepositoryImpl(apiService, accountRepository), config)

        restApi.versionCode = 48
        assertTrue(runBlocking { updates.hasPendingRegistration() })
        restApi.versionCode = 47
        assertFalse(runBlocking { updates.hasPendingRegistration() })
    }
}
