/*
 * Holds a mutable, nullable pair of data link and sign request.
 */
package com.belnera.certme.data.models

data class SignRequestContext(
    var dataLink: DataLink?,
    var signRequest: SignRequest?
)
