/*
 * Holds a single attribute value, which may be null.
 */
package com.belnera.certme.data.remote.data

data class LandeRenAttributeInfo(
    val value: String?
)
