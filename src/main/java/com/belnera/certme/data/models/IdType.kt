/*
 * Pairs a display name with an integer value, and toString returns only the name.
 */
package com.belnera.certme.data.models

data class IdType(
        val name: String,
        val value: Int
) {
    override fun toString(): String = name
}
