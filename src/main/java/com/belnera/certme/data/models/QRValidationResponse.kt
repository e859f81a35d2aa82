/*
 * Response carrying the master hash in signed form, as one string.
 */
package com.belnera.certme.data.models

data class QRValidationResponse(
    val signedMasterHash: String
)
