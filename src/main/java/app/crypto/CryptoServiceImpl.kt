/*
 * Signs hex-encoded messages with the private key held in a keystore, using web3j's Ethereum
 * prefixed-message signing, and recovers the checksummed signer address from a hex signature.
 * signAsync loads the keystore from the keystore service, delegates to signMessage and zeroes the
 * keystore afterwards, whether signing succeeds or throws. signMessage itself calls cleanUpMemory
 * in its finally block on both paths.
 */
package app.crypto

import com.belnera.certme.data.models.KeyStore
import com.belnera.certme.data.models.KeyType
import keystore.KeyStoreService
import org.web3j.crypto.ECKeyPair
import org.web3j.crypto.Keys
import org.web3j.crypto.Sign
import org.web3j.utils.Numeric
import util.cleanUpMemory
import java.security.SignatureException

class CryptoServiceImpl(
    private val keystoreService: KeyStoreService
) : KeySigner {

    override fun signMessage(message: String, keyStore: KeyStore): Sign.SignatureData {
        try {
            val keyPair = ECKeyPair.create(keyStore.getKey(KeyType.PRIVATE_KEY).material)
            val messageAsByteArray: ByteArray = Numeric.hexStringToByteArray(message)

            return Sign.signPrefixedMessage(messageAsByteArray, keyPair)
        } finally {
            cleanUpMemory()
        }
    }

    @Throws(SignatureException::class)
    override fun recoverSignerAddress(message: String, signature: String): String {
        // The rest must be at least 130 hex characters, r in 0..63, s in 64..127 and v in
        // 128..129; shorter input makes substring throw StringIndexOutOfBoundsException.
        val signature = signature.removePrefix("0x")

        // SignatureData takes v, r, s in that order, so the last byte pair is passed first.
        val signatureData: Sign.SignatureData = Sign.SignatureData(
            Numeric.hexStringToByteArray(signature.substring(128..129))[0],
            Numeric.hexStringToByteArray(signature.substring(0..63)),
            Numeric.hexStringToByteArray(signature.substring(64..127)))

        // The recovered public key is rendered as hex, hashed to an address, then given mixed-case
        // checksum form.
        return Keys.toChecksumAddress(
            Keys.getAddress(
                Sign.signedPrefixedMessageToKey(
                    Numeric.hexStringToByteArray(message),
                    signatureData
                ).toString(16)
            )
        )

    }
    override suspend fun signAsync(message: String): Sign.SignatureData {
        val keyStore = keystoreService.loadKeyStore()
        try {
            return signMessage(message, keyStore)
        } finally {
            // Zeroing runs after signMessage returns or throws, so the key material is not used
            // after it is cleared.
            keyStore.zeroOut()
        }
    }

}
