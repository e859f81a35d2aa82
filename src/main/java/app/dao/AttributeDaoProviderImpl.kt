package app.dao

import android.app.Application

import data.setup.DatabaseProvider
import keystore.KeyStoreService
import app.authfailed.BiometricAuthenticator

class AttributeDaoProviderImpl(
    application: Application,
    keystoreService: KeyStoreService,
    biometricAuthenticator: BiometricAuthenticator,
) : DatabaseProvider(application, keystoreService, biometricAuthenticator), AttributeDaoProvider {

    override suspend fun getAttributeDao(): AttributeDao {
        // Falls back to an empty DAO when buildDatabase() returns null, so callers never receive
        // null.
        return buildDatabase()?.attributeDao ?: EmptyAttributeDao()
    }

}
