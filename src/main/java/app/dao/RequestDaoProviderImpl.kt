/*
 * Returns the request DAO from the database BaseDaoProvider builds, or a no-op DAO when that
 * database cannot be built.
 */
package app.dao

import android.app.Application

import common.BaseDaoProvider
import keystore.KeyStoreService
import app.authfailed.BiometricAuthenticator

class RequestDaoProviderImpl(
    application: Application,
    keystoreService: KeyStoreService,
    biometricAuthenticator: BiometricAuthenticator,
) : BaseDaoProvider(application, keystoreService, biometricAuthenticator), RequestDaoProvider {

    override suspend fun getRequestDao(): RequestDao {
        // A null database yields NoOpRequestDao, so callers never have to handle null themselves.
        return buildDatabase()?.requestDao ?: NoOpRequestDao()
    }

}
