/*
 * Maps notification type strings to enum constants and falls back to UNKNOWN.
 */
package com.belnera.certme.data.models

enum class NotificationType(val type: String?) {

    AUTHENTICATION("authentication"),
    SUSPENSION("suspension"),
    REVOKE("revocation"),
    UNSUSPENSION("unsuspension"),
    VERIFICATION("verification"),
    VIDEO_VERIFICATION_ACCEPTED("landeRenAccepted"),
    VIDEO_VERIFICATION_REJECTED("landeRenRejected"),
    VIDEO_VERIFICATION_FAILED("landeRenFailed"),
    IDENTITY("identity"),
    SIGN_REQUEST_FAILED_DUE_TO_EID_ISSUANCE_ERROR("sign_request_failed_due_to_eid_issuance_error"),
    /**
     * UNKNOWN has a null type, so fromString(null) matches it directly.
     */
    UNKNOWN(null);

    companion object {

        /**
         * Matching is exact and case-sensitive, so "revocation" gives REVOKE but "Revocation"
         * gives UNKNOWN.
         */
        fun fromString(type: String?) = NotificationType.values().find { it.type == type } ?: UNKNOWN
    }
}
