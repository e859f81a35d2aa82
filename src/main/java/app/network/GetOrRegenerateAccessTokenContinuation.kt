package app.network

import com.belnera.certme.data.models.AccessToken

/**
 * force skips the cached token; otherwise refresh only when none is cached.
 */
internal suspend fun ApiAuthInterceptor.getOrRegenerateAccessToken(force: Boolean): AccessToken? {
    return if (force) tokenRepository.refreshAccessToken() else
        tokenRepository.getAccessToken() ?: tokenRepository.refreshAccessToken()
}
