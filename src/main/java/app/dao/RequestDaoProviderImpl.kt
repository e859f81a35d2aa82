package app.dao

import android.app.Application

import data.setup.DatabaseProvider
import keystore.KeyStoreService
import app.authfailed.BiometricAuthenticator

class RequestDaoProviderImpl(
    application: Application,
    keystoreService: KeyStoreService,
    biometricAuthenticator: BiometricAuthenticator,
) : DatabaseProvider(application, keystoreService, biometricAuthenticator), RequestDaoProvider {

    override suspend fun getRequestDao(): RequestDao {
        // When buildDatabase() returns null, a no-op DAO is returned instead, never null.
        return buildDatabase()?.requestDao ?: NoOpRequestDao()
    }

}
