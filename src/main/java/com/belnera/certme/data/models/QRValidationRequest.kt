/*
 * Sends a master hash and attributes; Gson names the list "attributes" in JSON.
 */
package com.belnera.certme.data.models

import com.google.gson.annotations.SerializedName

data class QRValidationRequest(
    val masterHash: String,
    @field:SerializedName("attributes") val attributeDTOs: List<AttributeDTO>
) : VerificationAttributesInfo()
