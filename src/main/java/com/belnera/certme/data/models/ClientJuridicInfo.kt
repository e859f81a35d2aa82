/*
 * Company name and register number, valid only when neither is empty or whitespace-only.
 */
package com.belnera.certme.data.models

data class ClientJuridicInfo(
    val companyName: String,
    val registerNumber: String

) {
    val isValid: Boolean
        get() = companyName.isNotBlank() && registerNumber.isNotBlank()
}
