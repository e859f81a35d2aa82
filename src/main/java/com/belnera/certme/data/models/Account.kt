/*
 * Account address and status, plus when a pending eID issuance started, used to test that issuance
 * for timeout.
 */
package com.belnera.certme.data.models

data class Account (
    val address: String,
    var pendingEIDIssuanceAtTimestamp: Long = 0,
    val accountStatus: AccountStatus = AccountStatus.UNKNOWN
) {
    companion object {
        fun createEmptyWithStatus(status: AccountStatus): Account {
            return Account("0x0", 0, status)
        }
    }

    /**
     * Example: issuance started at 1000 with a timeout of 500 counts as timed out from 1500 on.
     */
    fun didEIDIssuanceTimedOut(timeoutMilliseconds: Long): Boolean {
        val timedOutAtTimestamp = pendingEIDIssuanceAtTimestamp + timeoutMilliseconds
        return System.currentTimeMillis() >= timedOutAtTimestamp
    }
}
