/*
 * Runs three requests against the server through the app's repositories and reads back what the
 * server recorded. Anonymous feedback is stored with a rating of -1. Signed feedback with no
 * account and no access token is refused with the server's 401, surfacing as an ApiErrorException
 * whose code falls back to UNKNOWN. The update check compares the server's version code with the
 * app's.
 */
package app.network

import app.data.repository.AccountRepository
import app.data.repository.AppVersionRepositoryImpl
import app.data.repository.FeedbackRepositoryImpl
import app.services.AppUpdateServiceImpl
import com.belnera.certme.data.models.remote.ApiErrorCode
import errors.ApiErrorException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RestJobsTest {
    private val services = AppServices()

    @After
    fun close() = services.close()

    @Test
    fun anonymousFeedbackIsStoredByTheServer() {
        services.onMain { FeedbackRepositoryImpl(services.apiService).sendAnonymousFeedback("Clear screens") }

        // getValue fails if nothing was stored under this address, and single() fails if the
        // feedback was stored more than once.
        val stored = services.restApi.feedback.getValue("0x0000000000000000000000000000000000000000").single()
        assertEquals("Clear screens", stored["message"].asString)
        assertEquals(-1, stored["rating"].asInt)
    }

    @Test
    fun withoutAnAccountSignedFeedbackIsRefusedWithTheServersError() {
        val eID = "0x1111111111111111111111111111111111111111"
        try {
            services.onMain { FeedbackRepositoryImpl(services.apiService).sendFeedback(eID, "Clear screens", 5) }
            fail("feedback without a token was accepted")
        } catch (e: ApiErrorException) {
            assertEquals(401, e.code())
            assertEquals("Unauthorized", e.apiError.message)
            assertEquals(ApiErrorCode.UNKNOWN, e.apiError.code)
        }
        // The refusal must leave nothing stored under the eID.
        assertTrue(services.restApi.feedback[eID].isNullOrEmpty())
    }

    @Test
    fun anUpdateIsRequiredOnlyWhenTheServerOffersAHigherVersionCode() {
        // The proxy answers only hasAccountAsync, always with true, and throws on any other
        // method, so the update check fails the test if it reads anything else from the
        // repository.
        val accountRepository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AccountRepository::class.java)) { _, method, _ ->
            if (method.name == "hasAccountAsync") true else throw UnsupportedOperationException(method.name)
        } as AccountRepository
        val updates = AppUpdateServiceImpl(AppVersionRepositoryImpl(services.apiService, accountRepository), services.config)

        // 48 must count as higher than the app's version and 47 must not; the second answer
        // differs from the first, so each check reads the server's value anew.
        services.restApi.versionCode = 48
        assertTrue(services.onMain { updates.hasUpdateAvailable() })
        services.restApi.versionCode = 47
        assertFalse(services.onMain { updates.hasUpdateAvailable() })
    }
}
