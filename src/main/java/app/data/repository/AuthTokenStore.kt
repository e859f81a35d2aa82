package app.data.repository

import com.belnera.certme.data.models.AccessToken

/**
 * Interface defining operations for authentication token management
 */
interface AuthTokenStore {

    /**
     * Retrieves the current authentication token
     */
    suspend fun getAuthToken(): AccessToken?

    /**
     * Saves an authentication token
     * @param token The token to save
     */
    suspend fun saveAuthToken(token: AccessToken)

    /**
     * Clears the current authentication token
     */
    suspend fun clearAuthToken()
}
