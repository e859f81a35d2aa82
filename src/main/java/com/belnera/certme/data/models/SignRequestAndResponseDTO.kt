/*
 * Bundles a sign request and a sign response into one value.
 */
package com.belnera.certme.data.models

data class SignRequestAndResponseDTO(val request: SignRequest, val response: SignResponse)
