/*
 * Attaches an encoded signature string to a sign request and response pair.
 */
package com.belnera.certme.data.models

data class SignRequestResponseDTO(
        val signRequestAndResponseDTO: SignRequestAndResponseDTO,
        val signature: String
)
