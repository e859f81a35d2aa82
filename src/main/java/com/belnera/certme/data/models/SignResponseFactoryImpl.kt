package com.belnera.certme.data.models

import app.crypto.KeySigner
import errors.NullAttributeDtosException
import app.services.AttributeHasher
import app.signature.SignatureEncoder

class SignResponseFactoryImpl(
        private val validationService: AttributeHasher,
        private val cryptoService: KeySigner
) : SignResponseFactory {

    override suspend fun createSignResponse(
            signRequest: SignRequest,
            attributeDTOs: List<AttributeDTO>?
    ): SignResponse {
        // Sign requests that return the verification payload are the only ones that trigger the
        // creation of a master hash signature.
        if (!signRequest.isVerificationPayloadSignRequest()) {
            // Text and payload-less requests end here, so attributeDTOs is never read for them.
            return AcceptedFlagSignResponse()
        } else if (attributeDTOs.isNullOrEmpty()) {
            // Null and empty lists both throw. This lets attributeDTOs be smart-cast to non-null
            // below.
            throw NullAttributeDtosException()
        }
        // Transform the list of AttributeDTO(s) into a list of Attribute(s).
        val attributes: List<Attribute> = attributeDTOs.map { it.convertToAttribute() }
        val masterHash: String = validationService.hashAttributes(ArrayList(attributes))
        // The signature covers the master hash, not the raw attributes, so the hash must be
        // computed first.
        val signature: String = cryptoService.signAsync(masterHash).let { SignatureEncoder.encode(it, false) }
        return MasterHashSignatureSignResponse(signature)
    }

}
