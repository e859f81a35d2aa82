/*
 * Identifies a provider by a single address string, nothing more.
 */
package com.belnera.certme.data.models

data class Provider(
    val address: String
)
