/*
 * Holds one identifier with its non-null string value, as AttributeDTO produces it.
 */
package com.belnera.certme.data.models

data class Attribute(
    val identifier: String,
    val value: String
)
