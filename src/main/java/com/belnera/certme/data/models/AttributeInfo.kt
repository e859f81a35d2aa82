/*
 * Metadata for an attribute, valid only when enabled with a position from 1 to 255.
 */
package com.belnera.certme.data.models

data class AttributeInfo(
    val position: Int,
    val expiring: Boolean,
    val enabled: Boolean
) {
    val isValid: Boolean
        get() = position in 1..255 && enabled
}
