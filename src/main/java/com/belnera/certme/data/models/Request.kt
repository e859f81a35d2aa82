/*
 * Defines the app-side request model and builds it either as an empty placeholder or from a
 * RemoteRequest. fromRemote drops records without a usable blockchain id, parses the creation time
 * text into a Date and insists on a provider address. The attribute identifiers start empty, while
 * status, provider register number, company name and key exchange value start null. Those fields
 * are var, so they can be set after construction.
 */
package com.belnera.certme.data.models

import app.base.AppConstants
import errors.NullDataLinkException
import java.math.BigInteger
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.Date

/**
 * updatedAt defaults to the moment of construction, since neither empty() nor fromRemote passes
 * it.
 */
data class Request(
    val id: String,
    val blockchainId: BigInteger,
    val createdAt: Date?,
    val providerAddress: String,
    var reason: String?,
    var encryptedAttributesUrl: String?,
    var responseTransactionHash: String?,
    val attributeIdentifiers: List<String> = ArrayList(),
    var status: RequestStatus?,
    var providerRegisterNumber: String?,
    var providerCompanyName: String?,
    var keyExchangeConsumerClientAsHex: String?,
    var updatedAt: Date = Date()
) {
    companion object {
        /**
         * Placeholder with empty id and provider address, zero blockchain id and every optional
         * value null.
         */
        fun empty(): Request {
            return Request(
                "",
                BigInteger.ZERO,
                null,
                "",
                null,
                null,
                null,
                ArrayList(),
                null,
                null,
                null,
                null
            )
        }

        /**
         * Returns null when blockchainId is missing or equals AppConstants.ZERO. Throws
         * NullDataLinkException when providerAddress is missing.
         */
        fun fromRemote(remoteRequest: RemoteRequest): Request? {
            return if (
                remoteRequest.blockchainId == null
                || remoteRequest.blockchainId == AppConstants.ZERO
            ) {
                null
            } else {
                // After the null check above, blockchainId is smart-cast to non-null here.
                Request(
                    remoteRequest.id,
                    remoteRequest.blockchainId,
                    remoteRequest
                        .createdAt
                        ?.let {
                            try {
                                // A createdAt string that does not parse as an ISO instant becomes
                                // null instead of failing the whole conversion.
                                Date.from(Instant.from(DateTimeFormatter.ISO_INSTANT.parse(it)))
                            } catch (e: Exception) {
                                null
                            }
                        },
                    remoteRequest.providerAddress ?: throw NullDataLinkException(),
                    remoteRequest.reason,
                    remoteRequest.encryptedAttributesUrl,
                    remoteRequest.responseTransactionHash,
                    ArrayList(),
                    null,
                    null,
                    null,
                    null
                )
            }
        }
    }
}
