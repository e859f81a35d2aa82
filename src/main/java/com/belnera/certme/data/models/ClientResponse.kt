package com.belnera.certme.data.models

import java.math.BigInteger

/**
 * A client's answer to an identity request, in the identity request registry's order.
 */
enum class ClientResponse {
    NO_RESPONSE,
    AGREED,
    REJECTED;

    companion object {
        fun fromBigInteger(value: BigInteger): ClientResponse = values().getOrElse(value.toInt()) { NO_RESPONSE }
    }
}
