/*
 * Maps numeric account status codes to enum values, converts client statuses, and sorts statuses
 * into enabled or disabled.
 */
package com.belnera.certme.data.models

enum class AccountStatus(val code: Int) {
    UNKNOWN(0),
    PENDING_ISSUANCE(1),
    ACTIVE(3),
    SUSPENSION_TIMED_OUT(4),
    SUSPENDED(5),
    REVOKED(6),
    REACTIVATION_FAILED(7),
    PENDING_VIDEO_VERIFICATION(8);

    companion object {
        /**
         * Returns null for any code without a match, such as 2, which no constant uses.
         */
        fun fromCode(code: Int) = values().find { it.code == code }

        /**
         * Exhaustive over ClientStatus, so adding a constant there fails compilation here until it
         * is mapped.
         */
        fun fromClientStatus(clientStatus: ClientStatus): AccountStatus {
            return when (clientStatus) {
                ClientStatus.UNKNOWN -> UNKNOWN
                ClientStatus.ENROLLED -> ACTIVE
                ClientStatus.SUSPENDED -> SUSPENDED
                ClientStatus.REVOKED -> REVOKED
            }
        }

        fun isDisabled(status: AccountStatus): Boolean = when (status) {
            AccountStatus.SUSPENSION_TIMED_OUT,
            AccountStatus.SUSPENDED,
            AccountStatus.REVOKED,
            AccountStatus.REACTIVATION_FAILED,
            AccountStatus.PENDING_VIDEO_VERIFICATION -> true
            AccountStatus.UNKNOWN,
            AccountStatus.ACTIVE,
            AccountStatus.PENDING_ISSUANCE -> false
        }

        /**
         * Every status not listed as disabled counts as enabled, including UNKNOWN and
         * PENDING_ISSUANCE.
         */
        fun isEnabled(status: AccountStatus): Boolean = !isDisabled(status)
    }

}
