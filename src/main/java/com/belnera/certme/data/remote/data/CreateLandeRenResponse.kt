/*
 * Pairs an id with an authorization string; neither may be null.
 */
package com.belnera.certme.data.remote.data

data class CreateLandeRenResponse(
    val id: String,
    val authorization: String,
)
