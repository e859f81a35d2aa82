/*
 * Holds a transaction's sender, target, signature, data and BigInteger nonce.
 */
package com.belnera.certme.data.models

import java.math.BigInteger

data class FeelessTransaction(
    val sender: String,
    val target: String,
    val signature: String,
    val data: String,
    val nonce: BigInteger
)
