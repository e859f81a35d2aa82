package com.belnera.certme.data.models

import java.math.BigInteger

/**
 * A client's status in the client registry contract, in the contract's order.
 */
enum class ClientStatus {
    UNKNOWN,
    ENROLLED,
    SUSPENDED,
    REVOKED;

    companion object {
        fun fromBigInteger(value: BigInteger): ClientStatus = values().getOrElse(value.toInt()) { UNKNOWN }
    }
}
