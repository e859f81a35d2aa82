package app.attribute

import com.belnera.certme.data.models.AttributeDTO

/**
 * Validation and ordering of attributes by their positions in the attribute registry, and the
 * label of an attribute identifier. AttributeValidator.java is the decompiled form of this interface.
 */
interface AttributeValidator {
    suspend fun validateAndSort(list: List<AttributeDTO>): List<AttributeDTO>

    /** The string resource of the identifier's label, or null for an unknown identifier. */
    fun parseAttributePosition(identifier: String): Int?
}
