package com.belnera.certme.data.models

import serialization.JsonKey

data class QRValidationRequest(
    val masterHash: String,
    @field:JsonKey("attributes") val attributeDTOs: List<AttributeDTO>
) : VerificationAttributesInfo()
