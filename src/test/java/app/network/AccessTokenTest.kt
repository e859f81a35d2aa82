/*
 * Checks that calls carry the account's access token, and that a token the server rejects is
 * fetched again and the call repeated once.
 */
package app.network

import app.account.AccountCreationServiceImpl
import app.data.repository.FeedbackRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccessTokenTest {
    private val services = AppServices()

    @After
    fun close() = services.close()

    @Test
    fun theTokenIsSentAsBearerAndFetchedAgainOnceWhenTheServerRejectsIt() = services.onMain {
        val account = AccountCreationServiceImpl(services.keystore, services.tokenService).createNewAccount()
        services.accountDaos.getAccountDao().insertAccount(account)
        val first = services.accessTokens.getAuthToken()!!.value
        val feedback = FeedbackRepositoryImpl(services.apiService)

        feedback.sendFeedback(account.address, "Quick start", 5)
        // Revoking the first token makes the server reject it on the next call.
        services.restApi.revokedTokens += first
        feedback.sendFeedback(account.address, "Clear screens", 4)

        val second = services.accessTokens.getAuthToken()!!.value
        assertNotEquals(first, second)
        // The second message went out first with the revoked token and then once with the new one.
        // Each message is still recorded only once.
        assertEquals(listOf(first, first, second), services.restApi.tokensReceived)
        assertEquals(listOf("Quick start", "Clear screens"),
            services.restApi.feedback.getValue(account.address).map { it["message"].asString })
    }
}
