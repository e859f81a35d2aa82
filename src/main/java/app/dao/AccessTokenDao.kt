package app.dao

import com.belnera.certme.data.models.AccessToken

/**
 * The stored access token, in suspend form.
 */
interface AccessTokenDao {
    suspend fun deleteAll()

    suspend fun getToken(): AccessToken?

    suspend fun insert(accessToken: AccessToken)
}
