/*
 * Carries a request as received remotely, with every field but id nullable, for Request.fromRemote
 * to convert.
 */
package com.belnera.certme.data.models

import java.math.BigInteger

data class RemoteRequest(
    val id: String,
    val blockchainId: BigInteger?,
    val createdAt: String?,
    val providerAddress: String?,
    val reason: String?,
    val encryptedAttributesUrl: String?,
    val responseTransactionHash: String?
)
