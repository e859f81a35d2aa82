/*
 * Copies a FeelessTransaction into a request of strings: target becomes contractAddress, signature
 * becomes sig, and the numeric nonce is sent as its toString text.
 */
package com.belnera.certme.data.remote.data

import com.belnera.certme.data.models.FeelessTransaction

data class PerformFeelessRequest(
    val contractAddress: String,
    val data: String,
    val sig: String,
    val nonce: String
) {
    companion object {
        fun from(feelessTransaction: FeelessTransaction) = PerformFeelessRequest(
            feelessTransaction.target,
            feelessTransaction.data,
            feelessTransaction.signature,
            feelessTransaction.nonce.toString()
        )
    }
}
