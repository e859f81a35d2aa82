/*
 * Produces raw key bytes for two key types. For a private key it generates a secp256k1 key pair
 * through the Bouncy Castle provider and takes the private scalar. It then forces that scalar to
 * exactly the key type's size with padToLength. Database keys are plain random bytes of that size.
 * When padding is needed, the intermediate array is zero-filled afterwards.
 */
package app.services

import com.belnera.certme.data.models.InvalidPrivateKeyException
import com.belnera.certme.data.models.KeyType
import java.io.ByteArrayOutputStream
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.security.interfaces.ECPrivateKey
import java.security.spec.ECGenParameterSpec
import kotlin.math.abs
import org.bouncycastle.jce.provider.BouncyCastleProvider
import util.cleanUpMemory
import util.release
import util.wipe

class EcKeyGenerator(
    private val provider: BouncyCastleProvider,
    private val secureRandom: SecureRandom,
) : KeyMaterialProvider {

    override fun getKeyBytes(keyType: KeyType): ByteArray {
        return when (keyType) {
            KeyType.PRIVATE_KEY -> {
                val keyPairGenerator = KeyPairGenerator.getInstance("ECDSA", provider)
                keyPairGenerator.initialize(
                    ECGenParameterSpec("secp256k1"),
                    secureRandom,
                )
                val keyPair = keyPairGenerator.genKeyPair()
                // BigInteger.toByteArray gives a minimal big-endian two's complement encoding, so
                // its length can differ from the key size. A scalar with its top bit set gains a
                // leading 0 byte, and a small scalar comes out shorter.
                val privateKey = (keyPair.private as ECPrivateKey).s
                val privateKeyBytes = privateKey.toByteArray()

                // On an exact size match the array is returned as-is and is not wiped; only the
                // mismatched path wipes the original in finally, even when padding throws.
                if (privateKeyBytes.size == keyType.size) {
                    return privateKeyBytes
                } else {
                    return try {
                        padToLength(keyType.size, privateKeyBytes)
                    } finally {
                        //zero fill
                        privateKeyBytes.wipe()
                        cleanUpMemory()
                    }
                }
            }

            // No curve is involved here: the key is just keyType.size bytes from secureRandom.
            KeyType.DATABASE_KEY -> ByteArray(keyType.size).apply {
                secureRandom.nextBytes(this)
            }
        }
    }

    companion object {
        fun padToLength(length: Int, bytes: ByteArray): ByteArray {
            val baos = ByteArrayOutputStream()
            try {
                // For example, with length 32: 31 input bytes give diff 1, so one zero byte is
                // written and then all 31 bytes. 33 bytes give diff -1, which is accepted only if
                // the first byte is 0; the copy then skips it. Any diff below -1 throws.
                val diff = length - bytes.size

                //pad front with 0s
                if (diff > 0) {
                    baos.write(ByteArray(diff))
                } else if (diff == 0) {
                    //no changes needed
                } else if (diff == -1) {
                    //remove leading 0
                    if (bytes[0].toInt() != 0)
                        throw InvalidPrivateKeyException()
                } else {
                    //somehow this value is off
                    throw InvalidPrivateKeyException()
                }

                //now copy the number, skipping the removed leading byte
                val offset = if (diff <= 0) abs(diff) else 0
                baos.write(bytes, offset, bytes.size - offset)

                return baos.toByteArray()
            } finally {
                // The stream is released on every exit, including the throwing ones.
                baos.release()
            }
        }
    }
}
