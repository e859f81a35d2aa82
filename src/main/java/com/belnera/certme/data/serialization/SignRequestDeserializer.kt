/*
 * Picks the concrete SignRequest type to build from the JSON object's payloadType field, then
 * hands the same object back to the Gson context to map the fields. Objects with no payloadType
 * become PayloadLessSignRequest.
 */
package com.belnera.certme.data.serialization

import com.belnera.certme.data.models.PayloadLessSignRequest
import com.belnera.certme.data.models.PayloadSignRequest
import com.belnera.certme.data.models.SignRequest
import com.belnera.certme.data.models.SignRequestPayloadType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import errors.TermsApproveEntriesNotFoundException
import app.signing.payload.PayloadSignRequestStringToken
import app.signing.payload.PayloadSignRequestVerificationToken
import java.lang.reflect.Type

class SignRequestDeserializer : JsonDeserializer<SignRequest> {

    override fun deserialize(
        json: JsonElement, typeOfT: Type, context: JsonDeserializationContext
    ): SignRequest {
        // The input must be a JSON object; asJsonObject throws for any other element.
        val jsonObject = json.asJsonObject
        val signRequest = jsonObject.get("payloadType")?.let {
            val payloadType = it.asString
            // TEXT and VERIFICATION both produce a PayloadSignRequest whose generic type comes
            // from the matching token's getType(), so Gson knows the payload's concrete type
            // despite erasure.
            when (SignRequestPayloadType.fromPayloadType(payloadType)) {
                SignRequestPayloadType.TEXT -> {
                    val type: Type = PayloadSignRequestStringToken().getType()
                    context.deserialize<PayloadSignRequest<*>>(jsonObject, type)
                }

                SignRequestPayloadType.VERIFICATION -> {
                    val type: Type = PayloadSignRequestVerificationToken().getType()
                    context.deserialize<PayloadSignRequest<*>>(jsonObject, type)
                }

                else -> {
                    // Any other result of fromPayloadType throws
                    // TermsApproveEntriesNotFoundException carrying the raw payloadType string.
                    throw TermsApproveEntriesNotFoundException(payloadType)
                }
            }
        } ?: context.deserialize<PayloadLessSignRequest>(jsonObject, PayloadLessSignRequest::class.java)

        return signRequest

    }
}
