/*
 * Gives access to the DAO that clears the database tables, built by BaseDaoProvider, with a no-op
 * fallback when the database is absent.
 */
package app.dao

import android.app.Application

import common.BaseDaoProvider
import keystore.KeyStoreService
import app.authfailed.BiometricAuthenticator

class DatabaseClearDaoProviderImpl(
    application: Application,
    keystoreService: KeyStoreService,
    biometricAuthenticator: BiometricAuthenticator,
) : BaseDaoProvider(application, keystoreService, biometricAuthenticator), DatabaseClearDaoProvider {

    override suspend fun getDatabaseClearDao(): DatabaseClearDao {
        // When buildDatabase() returns null, NoOpClearDataDao stands in, so a clear request goes
        // through without a database.
        return buildDatabase()?.databaseClearDao ?: NoOpClearDataDao()
    }

}
