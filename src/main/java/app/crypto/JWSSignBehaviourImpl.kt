package app.crypto

import app.services.JsonSerializer
import com.belnera.certme.data.models.KeyType
import jose.JsonWebSignature
import jose.algorithm.SignatureAlgorithm
import jose.crypto.EcdsaSigner
import keystore.KeyStoreService
import security.SecureWiper
import java.math.BigInteger
import java.security.spec.ECPrivateKeySpec

class JWSSignBehaviourImpl(  private val keystoreService: KeyStoreService,
                             private val jsonService: JsonSerializer ) : CryptoHolder(){

    /**
     * The key store is zeroed in finally, even if signing throws.
     */
    suspend fun createDetachedJWS(content : Any, label: String): String {
        val keyStore = keystoreService.loadKeyStore()
        try {
            return signDetachedPayload(
                jwsFactory = { JwtBuilder(serializer = jsonService, content, label) },
                privateKeyAsBytes = keyStore.getKey(KeyType.PRIVATE_KEY).material,
                detachedPayload = true
            )
        } finally {
            keyStore.zeroOut()
        }
    }

    fun signDetachedPayload(
        jwsFactory: () -> JsonWebSignature,
        privateKeyAsBytes: ByteArray,
        detachedPayload: Boolean
    ): String {
        // Signum 1 reads the bytes as an unsigned big-endian scalar. Without it, a leading byte of
        // 0x80 or more would give a negative value.
        val privateKeySpec = ECPrivateKeySpec(
            /* s = */ BigInteger(1, privateKeyAsBytes),
            /* params = */ ecParameterSpec
        )
        // ES256 is ECDSA on P-256 with SHA-256.
        val signer = EcdsaSigner(
            keyFactory.generatePrivate(privateKeySpec),
            SignatureAlgorithm.ES256
        )
        try {
            return jwsFactory()
                .also { it.sign(signer) }
                .serialize(detachedPayload)
        } finally {
            SecureWiper.wipe()
        }
    }
}
