package app.data.repository

/**
 * Repository interface for security-related operations
 */
interface SecurityRepository {
    /**
     * Reports the approval of the terms for the given eID to the server
     */
    suspend fun reportTermsApproval(eID: String)

    /**
     * Whether the stored approval is for the terms version this build expects; fetches it first
     * when asked
     */
    suspend fun isLastVersionOfTermsApproved(forceRefresh: Boolean): Boolean

    suspend fun approveTermsLocally()
}
