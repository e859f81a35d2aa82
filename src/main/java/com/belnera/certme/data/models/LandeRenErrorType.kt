/*
 * Maps integer codes onto error kinds for video verification and eID issuance, and tells which
 * kinds permit reusing an existing authorization.
 */
package com.belnera.certme.data.models

enum class LandeRenErrorType(val code: Int) {
    UNKNOWN(0),
    VIDEO_VERIFICATION_AUTHORIZATION_FAILED(1),
    VIDEO_VERIFICATION_PROCESS_FAILED(2),
    VIDEO_VERIFICATION_OPERATOR_REJECTION(3),
    VIDEO_VERIFICATION_VERIFIED_ATTRIBUTES_LOADING_ERROR(4),
    VIDEO_VERIFICATION_VERIFIED_ATTRIBUTES_SIGNATURE_ERROR(5),
    VIDEO_VERIFICATION_USER_ABORTED(6),
    EID_ISSUANCE_ERROR(7);

    fun canReuseAuthorization(): Boolean {
        return this == VIDEO_VERIFICATION_PROCESS_FAILED || this == VIDEO_VERIFICATION_USER_ABORTED
    }

    companion object {
        val DEFAULT = UNKNOWN

        /**
         * Searches all entries in order; an unmatched code such as 9 yields UNKNOWN.
         */
        fun fromCode(code: Int) = values().firstOrNull { it.code == code } ?: DEFAULT
    }
}
