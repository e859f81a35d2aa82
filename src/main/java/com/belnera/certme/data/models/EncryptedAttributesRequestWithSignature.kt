/*
 * Pairs an encrypted attributes request with a signature string.
 */
package com.belnera.certme.data.models

data class EncryptedAttributesRequestWithSignature(
    val encryptedAttributesRequest: EncryptedAttributesRequest,
    val signature: String
)
