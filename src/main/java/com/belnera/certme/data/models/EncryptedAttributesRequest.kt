/*
 * Holds an encrypted attribute payload as an IV string and a ciphertext string.
 */
package com.belnera.certme.data.models

data class EncryptedAttributesRequest(
    val iv: String,
    val ciphertext: String
)
