/*
 * Returns the access-token DAO from the database that BaseDaoProvider builds, or a no-op DAO when
 * no database can be built.
 */
package app.dao

import android.app.Application

import common.BaseDaoProvider
import keystore.KeyStoreService
import app.authfailed.BiometricAuthenticator

class AccessTokenDaoProviderImpl(
    application: Application,
    keystoreService: KeyStoreService,
    biometricAuthenticator: BiometricAuthenticator,
) : BaseDaoProvider(application, keystoreService, biometricAuthenticator), AccessTokenDaoProvider {

    override suspend fun getAccessTokenDao(): AccessTokenDao {
        // buildDatabase() can return null, and callers then get NoOpAccessTokenDao instead of
        // null, so they never need a null check.
        return buildDatabase()?.accessTokenDao ?: NoOpAccessTokenDao()
    }

}
