/*
 * Request carrying a phone number and consents, asynchronous unless the caller passes false.
 */
package com.belnera.certme.data.models

data class CreateLandeRenRequest(
    val asynchronous: Boolean = true,
    val phoneNumber: String,
    val consents: CreateLandeRenConsents
)
