package app.dao

import android.app.Application

import common.BaseDaoProvider
import keystore.KeyStoreService
import app.authfailed.BiometricAuthenticator

class TermsApproveStatusDaoProviderImpl(
    application: Application,
    keystoreService: KeyStoreService,
    biometricAuthenticator: BiometricAuthenticator,
) : BaseDaoProvider(application, keystoreService, biometricAuthenticator), TermsApproveStatusDaoProvider {

    override suspend fun getTermsApproveDao(): TermsApproveDao {
        // If buildDatabase() returns null, NoOpTermsApproveDao is returned, which keeps the result
        // non-null for callers.
        return buildDatabase()?.termsApproveDao ?: NoOpTermsApproveDao()
    }

}
