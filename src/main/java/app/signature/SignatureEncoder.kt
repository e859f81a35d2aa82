package app.signature

import org.web3j.crypto.Sign
import org.web3j.utils.Numeric

/**
 * An ECDSA signature as the hex of r, s and v (65 bytes), with or without the 0x prefix.
 */
object SignatureEncoder {
    @JvmStatic
    fun encode(signature: Sign.SignatureData, prefixed: Boolean): String {
        val hex = Numeric.toHexStringNoPrefix(signature.r + signature.s + signature.v)
        return if (prefixed) "0x$hex" else hex
    }
}

fun Sign.SignatureData.toHex(prefixed: Boolean): String = SignatureEncoder.encode(this, prefixed)
