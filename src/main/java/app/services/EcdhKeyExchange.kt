/*
 * Encrypts a message for a peer with ECDH on the secp128r1 curve followed by AES-GCM. generateIv
 * must run first: it creates an ephemeral key pair, keeps the private key in a field and returns
 * the compressed public point. encrypt agrees a secret between that stored private key and the
 * peer's hex-encoded public point. It uses the secret directly as the AES key and encrypts under a
 * fresh random 12-byte nonce. wipeKey drops the stored key, so generateIv must run again before
 * the next encrypt.
 */
package app.services

import org.web3j.utils.Numeric
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.x9.ECNamedCurveTable
import org.bouncycastle.asn1.x9.X9ECParameters
import org.bouncycastle.crypto.ec.CustomNamedCurves
import org.bouncycastle.jce.interfaces.ECPrivateKey
import org.bouncycastle.jce.interfaces.ECPublicKey
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec
import org.bouncycastle.jce.spec.ECPublicKeySpec
import util.cleanUpMemory
import util.wipe

class EcdhKeyExchange(
    private val provider: BouncyCastleProvider,
    private val secureRandom: SecureRandom,
) : CryptoCipher {
    // Looks the curve up among the custom curves first, then in the standard table,
    // each time by name and then with the name taken as an OID
    private val domainParams: ECNamedCurveParameterSpec? = run {
        var params: X9ECParameters? = CustomNamedCurves.getByName("secp128r1")
        if (params == null) {
            try {
                params = CustomNamedCurves.getByOID(ASN1ObjectIdentifier("secp128r1"))
            } catch (e: IllegalArgumentException) {
            }
            if (params == null) {
                params = ECNamedCurveTable.getByName("secp128r1")
                if (params == null) {
                    try {
                        params = ECNamedCurveTable.getByOID(ASN1ObjectIdentifier("secp128r1"))
                    } catch (e: IllegalArgumentException) {
                    }
                }
            }
        }
        // Stays null when no lookup finds the curve, in which case the domainParams!! in encrypt
        // throws.
        params?.let { ECNamedCurveParameterSpec("secp128r1", it.curve, it.g, it.n, it.h, it.seed) }
    }

    /**
     * Replaced by every generateIv call, so an encrypt always pairs with the latest generated
     * public point.
     */
    private var privateKey: ECPrivateKey? = null

    override fun generateIv(): ByteArray {
        val keyPairGenerator = KeyPairGenerator.getInstance("ECDH", provider)
        keyPairGenerator.initialize(domainParams, secureRandom)
        val keyPair = keyPairGenerator.generateKeyPair()
        privateKey = keyPair.private as ECPrivateKey
        val publicKey = keyPair.public as ECPublicKey
        // Compressed encoding: one prefix byte plus the x coordinate, which is what the peer must
        // decode.
        val iv = publicKey.q.getEncoded(true)
        return iv
    }

    override fun encrypt(message: String, keyStr: String): CryptoCipher.Payload {
        val keyAgreement1Server = KeyFactory.getInstance("ECDH", provider)
        // keyStr must be the hex encoding of a point on this same curve, or decodePoint throws.
        val point =
            domainParams!!.curve.decodePoint(Numeric.hexStringToByteArray(keyStr))
        val publicKey = keyAgreement1Server.generatePublic(ECPublicKeySpec(point, domainParams)) as ECPublicKey

        val keyAgreement = KeyAgreement.getInstance("ECDH", provider)
        keyAgreement.init(privateKey, secureRandom)

        keyAgreement.doPhase(publicKey, true)
        val sharedSecretBytes = keyAgreement.generateSecret()
        val sharedSecretKey = SecretKeySpec(sharedSecretBytes, "AES")
        sharedSecretBytes.wipe()

        // A new random nonce per call keeps one key from being paired twice with the same nonce;
        // GCM is given a 128-bit tag length.
        val key = ByteArray(12) //NEED 12 for GCM
        secureRandom.nextBytes(key)
        val gcmKey = GCMParameterSpec(128, key)
        // The message is taken as UTF-8, and the result holds the ciphertext followed by the GCM
        // tag.
        val encryptFinal = Cipher.getInstance("AES/GCM/NoPadding", provider).run {
            init(Cipher.ENCRYPT_MODE, sharedSecretKey, gcmKey)
            doFinal(message.toByteArray())
        }

        // The peer needs both parts: the nonce first and the ciphertext second, each as hex.
        return CryptoCipher.Payload(
            Numeric.toHexString(key, 0, 12, true),
            Numeric.toHexString(encryptFinal)
        )
    }

    override fun wipeKey() {
        // After this, encrypt would hand a null key to KeyAgreement.init.
        privateKey = null
        cleanUpMemory()
    }
}
