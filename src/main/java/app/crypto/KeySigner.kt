package app.crypto

import com.belnera.certme.data.models.KeyStore
import java.security.SignatureException
import org.web3j.crypto.Sign

/**
 * Signing with the key store's private key, and recovery of the signer's address.
 */
interface KeySigner {
    @Throws(SignatureException::class)
    fun recoverSignerAddress(message: String, signature: String): String

    suspend fun signAsync(message: String): Sign.SignatureData

    fun signMessage(message: String, keyStore: KeyStore): Sign.SignatureData
}
