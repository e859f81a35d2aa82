package com.belnera.certme.data.models

/**
 * Creates [SignResponse] instances based on the given parameters.
 */
interface SignResponseFactory {

    /**
     * Creates a new [SignResponse] instance
     *
     * Depending on the [signRequest]'s type, the created [SignResponse] can be either a
     * [MasterHashSignatureSignResponse] or an [AcceptedFlagSignResponse].
     *
     * @param signRequest determines an implementation of the [SignResponse] interface that should be created
     * @param attributeDTOs attributes used to build the master hash signature
     *
     * @return [SignResponse] the new instance based on [signRequest]'s type
     */
    suspend fun createSignResponse(
            signRequest: SignRequest,
            attributeDTOs: List<AttributeDTO>?
    ): SignResponse

}
