/*
 * Chooses between the stored access token and a freshly refreshed one for TokenAuthInterceptor,
 * and wraps that choice as a suspend block object.
 */
package app.network

import com.belnera.certme.data.models.AccessToken
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * If force is true it always refreshes. Otherwise it uses the stored token and refreshes only when
 * getAccessToken returns null.
 */
internal suspend fun TokenAuthInterceptor.getOrRegenerateAccessToken(force: Boolean): AccessToken? {
    return if (force) tokenRepository.refreshAccessToken() else
        tokenRepository.getAccessToken() ?: tokenRepository.refreshAccessToken()
}

/**
 * The block that TokenAuthInterceptor runs with runBlocking: the interceptor's token, regenerated
 * when force is set.
 */
class GetOrRegenerateAccessTokenContinuation(
    private val force: Boolean,
    private val interceptor: TokenAuthInterceptor,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> AccessToken? {
    override suspend fun invoke(scope: CoroutineScope): AccessToken? = interceptor.getOrRegenerateAccessToken(force)
}
