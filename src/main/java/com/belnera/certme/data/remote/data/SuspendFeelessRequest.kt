/*
 * Builds the same four strings as PerformFeelessRequest from a FeelessTransaction, but keeps the
 * field name target rather than contractAddress; the nonce is sent as text.
 */
package com.belnera.certme.data.remote.data

import com.belnera.certme.data.models.FeelessTransaction

data class SuspendFeelessRequest(
    val target: String,
    val data: String,
    val sig: String,
    val nonce: String
) {
    companion object {
        fun from(feelessTransaction: FeelessTransaction) = SuspendFeelessRequest(
            feelessTransaction.target,
            feelessTransaction.data,
            feelessTransaction.signature,
            feelessTransaction.nonce.toString()
        )
    }
}
