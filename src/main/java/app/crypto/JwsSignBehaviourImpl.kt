/*
 * Produces JWS strings signed with ECDSA over P-256. createDetachedJWS loads the keystore, passes
 * a JwtBuilder for the content and label together with the raw private key bytes to
 * signDetachedPayload, and zeroes the keystore in a finally block. signDetachedPayload builds an
 * EC private key from those bytes using the keyStore and ecKeyFactory values inherited from
 * CryptoHolder, signs the object produced by the factory, serializes it and then calls
 * cleanUpMemory.
 */
package app.crypto

import app.services.JsonSerializer
import com.belnera.certme.data.models.KeyType
import com.nimbusds.jose.JWSObject
import com.nimbusds.jose.crypto.ECDSASigner
import com.nimbusds.jose.jwk.Curve
import keystore.KeyStoreService
import util.cleanUpMemory
import java.math.BigInteger
import java.security.KeyFactory
import java.security.spec.ECParameterSpec
import java.security.spec.ECPrivateKeySpec

class JwsSignBehaviourImpl(  private val keystoreService: KeyStoreService,
                             @JvmField val jsonService: JsonSerializer ) : CryptoHolder(){

    suspend fun createDetachedJWS(content : Any, label: String): String {
        val keyStore = keystoreService.loadKeyStore()
        try {
            // Passing true makes the serialized form omit the payload, giving header..signature.
            return signDetachedPayload(
                jwsFactory = JwtBuilder(this, content, label),
                privateKeyAsBytes = keyStore.getKey(KeyType.PRIVATE_KEY).material,
                detachedPayload = true
            )
        } finally {
            keyStore.zeroOut()
        }
    }

    fun signDetachedPayload(
        jwsFactory: () -> JWSObject,
        privateKeyAsBytes: ByteArray,
        detachedPayload: Boolean
    ): String {
        // keyStore here is the inherited member, not a loaded keystore; BigInteger(1, bytes) reads
        // the bytes as a positive magnitude, so a single byte 0xFF gives 255 rather than -1.
        val privateKeySpec = ECPrivateKeySpec(
            /* s = */ BigInteger(1, privateKeyAsBytes),
            /* params = */ keyStore.value as ECParameterSpec
        )
        val signer = ECDSASigner(
            (ecKeyFactory.value as KeyFactory).generatePrivate(privateKeySpec),
            Curve.P_256
        )
        try {
            // The factory runs only after the signer exists, and signing must precede serialize,
            // which needs a signed object.
            return jwsFactory()
                .also { it.sign(signer) }
                .serialize(detachedPayload)
        } finally {
            cleanUpMemory()
        }
    }
}
