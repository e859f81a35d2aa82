/*
 * Sign request whose payload has generic type T, labelled by payloadType, alongside the shared
 * SignRequest fields and response and cancellation URLs.
 */
package com.belnera.certme.data.models

import java.util.Date

data class PayloadSignRequest<T>(
    override val id: String,
    override val createdAt: Date,
    override val provider: Provider,
    override val service: Service,
    override val expiresAt: Date,
    val payloadType: SignRequestPayloadType,
    val payload: T,
    override val responseUrl: String,
    override val cancellationUrl: String
) : SignRequest
