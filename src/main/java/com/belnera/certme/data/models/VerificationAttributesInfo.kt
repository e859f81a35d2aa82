package com.belnera.certme.data.models

open class VerificationAttributesInfo {
    // Falls back to an empty list when nothing was set
    var attributeDTOsValidatedAndSortedByPosition: List<AttributeDTO> = emptyList()
        get() = if (field.isNullOrEmpty()) emptyList() else field

    /**
     * True if any attribute value is null or blank; an empty list gives false.
     */
    fun hasEmptyAttributes(): Boolean {
        return attributeDTOsValidatedAndSortedByPosition.any { it.value.isNullOrBlank() }
    }
}
