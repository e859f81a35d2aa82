/*
 * Provides the account DAO from the database BaseDaoProvider builds, and reports whether an
 * account exists and whether the user is signed in.
 */
package app.dao

import android.app.Application

import common.BaseDaoProvider
import keystore.KeyStoreService
import app.authfailed.BiometricAuthenticator

class AccountDaoProviderImpl(
    application: Application,
    keystoreService: KeyStoreService,
    biometricAuthenticator: BiometricAuthenticator,
) : BaseDaoProvider(application, keystoreService, biometricAuthenticator), AccountDaoProvider {

    override suspend fun getAccountDao(): AccountDao {
        // A null database falls back to NoOpAccountDao, so callers always receive a usable DAO.
        return buildDatabase()?.accountDao ?: NoOpAccountDao()
    }

    /** Whether the database is available: the key store opened it. */
    override suspend fun hasAccount(): Boolean = createDatabase()

    /**
     * Reads the inherited signedIn flag without building the database, which is why it is not a
     * suspending call.
     */
    override fun isSignedIn(): Boolean = signedIn

}
