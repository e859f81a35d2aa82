/*
 * Transfer form of Attribute whose value may be null; converting to Attribute turns a null value
 * into an empty string.
 */
package com.belnera.certme.data.models

open class AttributeDTO(val identifier: String, val value: String?) {

    fun convertToAttribute() = Attribute(identifier, value ?: "")

    companion object {
        fun fromAttribute(attribute: Attribute) = AttributeDTO(
            attribute.identifier,
            attribute.value
        )
    }
}
