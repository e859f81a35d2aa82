/*
 * Pairs an attribute's identifier and value with its position and flags.
 */
package com.belnera.certme.data.models

data class AttributeWithInfo(
    val attribute: Attribute,
    val attributeInfo: AttributeInfo
)
