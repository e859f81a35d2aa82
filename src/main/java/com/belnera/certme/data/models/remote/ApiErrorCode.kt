/*
 * Maps server error code strings onto a fixed set of kinds.
 */
package com.belnera.certme.data.models.remote

enum class ApiErrorCode(val code: String?) {
    INVALID_APP_VERSION("INVALID_APP_VERSION"),
    SIGN_REQUEST_ALREADY_CANCELLED("SIGN_REQUEST_ALREADY_CANCELLED"),
    SIGN_REQUEST_ALREADY_SIGNED("SIGN_REQUEST_ALREADY_SIGNED"),
    EID_NOT_FOUND("EID_NOT_FOUND"),
    EID_SUSPENDED("EID_SUSPENDED"),
    EID_REVOKED("EID_REVOKED"),
    EID_ALREADY_ISSUED("EID_ALREADY_ISSUED"),
    VERIFICATION_FAILED("VERIFICATION_FAILED"),
    VERIFICATION_REJECTED("VERIFICATION_REJECTED"),
    UNKNOWN(null);

    companion object {
        /**
         * Matching is exact and case-sensitive, so any unmatched string, for example
         * "eid_revoked", yields UNKNOWN, whose null code never equals the non-null argument.
         */
        fun fromCode(code: String) = values().firstOrNull { it.code == code } ?: UNKNOWN
    }
}
