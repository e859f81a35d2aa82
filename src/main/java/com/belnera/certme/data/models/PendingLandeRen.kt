/*
 * Wraps a single string id and carries no other data.
 */
package com.belnera.certme.data.models

data class PendingLandeRen(
    val id: String
)
