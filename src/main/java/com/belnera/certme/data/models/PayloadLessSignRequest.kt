/*
 * A sign request that holds only the common SignRequest fields and no payload, with data-class
 * value equality.
 */
package com.belnera.certme.data.models

import java.util.Date

data class PayloadLessSignRequest(
    override val id: String,
    override val createdAt: Date,
    override val provider: Provider,
    override val service: Service,
    override val expiresAt: Date,
    override val responseUrl: String,
    override val cancellationUrl: String
): SignRequest
