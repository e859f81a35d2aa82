/*
 * Tracks whether the user has approved the terms, keeping status rows in a local DAO. A forced
 * check first ensures a row for this build's schema version exists, then reads the first row's
 * flag. Local approval marks that first row's version approved, and reporting sends device
 * manufacturer and model on the IO dispatcher.
 */
package app.data.repository

import android.os.Build
import app.dao.TermsApproveStatusDaoProvider
import app.network.ApiService
import com.belnera.certme.data.models.TermsApprovalRequest
import com.belnera.certme.data.models.TermsApprove
import errors.TermsApproveEntriesNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TermsRepositoryImpl(
    internal val apiService: ApiService,
    private val termsApproveStatusDaoProvider: TermsApproveStatusDaoProvider
) : SecurityRepository {

    override suspend fun reportTermsApproval(eID: String) {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val request = TermsApprovalRequest(manufacturer, model)
        withContext(Dispatchers.IO) {
            TermsApprovalReporter(this@TermsRepositoryImpl, eID, request).reportApproval()
        }
    }

    override suspend fun isLastVersionOfTermsApproved(forceRefresh: Boolean): Boolean {
        if (forceRefresh) {
            fetchRemoteTerms()
        }
        // A missing row counts as not approved.
        return termsApproveStatusDaoProvider.getTermsApproveDao().getFirstApprove()?.approved ?: false
    }

    override suspend fun approveTermsLocally() {
        val termsApproveDao = termsApproveStatusDaoProvider.getTermsApproveDao()
        // Approving before any row exists is an error, and a forced check inserts one.
        val approve = termsApproveDao.getFirstApprove() ?: throw TermsApproveEntriesNotFoundException()
        termsApproveDao.approveVersion(approve.version)
    }

    // Version of the terms this build expects to be approved
    private val schemaVersion: Int = 1

    private suspend fun fetchRemoteTerms() {
        val termsApproveDao = termsApproveStatusDaoProvider.getTermsApproveDao()
        val existing = termsApproveDao.getFirstApprove()
        // Example: a stored row with version 0 differs from schemaVersion 1, so an unapproved
        // version-1 row is added without contacting the network.
        if (existing == null || schemaVersion != existing.version) {
            termsApproveDao.insertApprove(TermsApprove(version = schemaVersion, approved = false))
        }
    }
}
