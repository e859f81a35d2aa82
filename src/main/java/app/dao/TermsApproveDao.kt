package app.dao

import com.belnera.certme.data.models.TermsApprove

/**
 * Approvals of the terms, in suspend form.
 */
interface TermsApproveDao {
    /** Marks the rows of this terms version as approved. */
    suspend fun approveVersion(version: Int)

    /** The row of the lowest version, or null when there is none. */
    suspend fun getFirstApprove(): TermsApprove?

    suspend fun insertApprove(termsApprove: TermsApprove)
}
