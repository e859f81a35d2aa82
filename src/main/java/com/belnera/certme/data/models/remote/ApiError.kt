/*
 * Pairs an error message with its parsed code and offers checks for two verification outcomes.
 */
package com.belnera.certme.data.models.remote

data class ApiError(
    val message: String,
    val code: ApiErrorCode
) {
    val isVerificationFailed: Boolean
        get() = code == ApiErrorCode.VERIFICATION_FAILED

    val isVerificationRejected: Boolean
        get() = code == ApiErrorCode.VERIFICATION_REJECTED
}
