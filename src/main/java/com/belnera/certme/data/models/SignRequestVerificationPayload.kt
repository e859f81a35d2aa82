package com.belnera.certme.data.models

import java.time.LocalDate

/**
 * Payload of a verification sign request.
 */
data class SignRequestVerificationPayload(
        val verificationDate: LocalDate,
        val attributes: Map<String, String>,
        val expirationDate: LocalDate
)
