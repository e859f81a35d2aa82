/*
 * Returns the attribute DAO from the database that BaseDaoProvider builds, falling back to an
 * empty DAO when none is available.
 */
package app.dao

import android.app.Application

import common.BaseDaoProvider
import keystore.KeyStoreService
import app.authfailed.BiometricAuthenticator

class AttributeDaoProviderImpl(
    application: Application,
    keystoreService: KeyStoreService,
    biometricAuthenticator: BiometricAuthenticator,
) : BaseDaoProvider(application, keystoreService, biometricAuthenticator), AttributeDaoProvider {

    override suspend fun getAttributeDao(): AttributeDao {
        // The fallback here is EmptyAttributeDao rather than a no-op class, but it is likewise
        // never null.
        return buildDatabase()?.attributeDao ?: EmptyAttributeDao()
    }

}
