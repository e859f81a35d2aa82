package app.data.repository

import app.dao.AccessTokenDaoProvider
import com.belnera.certme.data.models.AccessToken

/**
 * The access token kept in the database: one at a time, a new one replacing the old.
 */
class AccessTokenRepository(private val accessTokenDaoProvider: AccessTokenDaoProvider) : AuthTokenStore {

    override suspend fun getAuthToken(): AccessToken? = accessTokenDaoProvider.getAccessTokenDao().getToken()

    override suspend fun saveAuthToken(token: AccessToken) {
        val dao = accessTokenDaoProvider.getAccessTokenDao()
        dao.deleteAll()
        dao.insert(token)
    }

    override suspend fun clearAuthToken() = accessTokenDaoProvider.getAccessTokenDao().deleteAll()
}
