/*
 * Maps attribute identifiers, read from the JSON key "attributes", to their values, together with
 * a master hash and its signature. It also exposes the map as a list of AttributeDTO key–value
 * pairs.
 */
package com.belnera.certme.data.remote.data

import com.google.gson.annotations.SerializedName

import com.belnera.certme.data.models.AttributeDTO
import com.belnera.certme.data.models.VerificationAttributesInfo

data class LandeRenAttributesInfo(
    @SerializedName("attributes")
    val attributeInfoByIdentifier: Map<String, LandeRenAttributeInfo>,
    val masterHash: String,
    val masterHashSignature: String
) : VerificationAttributesInfo() {
    var attributeDTOs = listOf<AttributeDTO>()
        get() {
            // Built lazily from the attribute map the first time it is needed
            if (field.isNullOrEmpty()) {
                // isNullOrEmpty also covers a null backing field, which Gson can leave when it
                // skips initializers. An empty map gives an empty list, so the list is rebuilt on
                // every read.
                field = attributeInfoByIdentifier.map { entry ->
                    AttributeDTO(entry.key, entry.value.value)
                }
            }
            return field
        }
        private set
}
