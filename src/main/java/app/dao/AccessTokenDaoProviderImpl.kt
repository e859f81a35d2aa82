package app.dao

import android.app.Application

import data.setup.DatabaseProvider
import keystore.KeyStoreService
import app.authfailed.BiometricAuthenticator

class AccessTokenDaoProviderImpl(
    application: Application,
    keystoreService: KeyStoreService,
    biometricAuthenticator: BiometricAuthenticator,
) : DatabaseProvider(application, keystoreService, biometricAuthenticator), AccessTokenDaoProvider {

    override suspend fun getAccessTokenDao(): AccessTokenDao {
        // Falls back to a no-op DAO when buildDatabase() returns null, so callers never receive
        // null.
        return buildDatabase()?.accessTokenDao ?: NoOpAccessTokenDao()
    }

}
