/*
 * Builds a signed access token for an account address, stores it, and can rebuild it from the
 * stored key material. createAccessToken makes an ES256 header and a claim set whose issuer and
 * subject are the address and whose audience is the configured base URL. It signs them with the
 * supplied private key through JwsSignBehaviourImpl and saves the result in the token store.
 * refreshAccessToken loads the current account and key store, passes the private key into
 * createAccessToken, and wipes the key store on every exit. An authentication failure while
 * loading the key store clears the stored token.
 */
package app.services

import app.config.ConfigProvider
import app.crypto.JwsSignBehaviourImpl
import app.dao.AccountSession
import app.data.repository.AuthTokenStore
import com.belnera.certme.data.models.AccessToken
import com.belnera.certme.data.models.KeyStore
import com.belnera.certme.data.models.KeyType
import com.nimbusds.jose.Algorithm
import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.JWSObject
import errors.CryptoAuthenticationException
import keystore.KeyStoreService
import java.util.Date

class ApiAuthServiceImpl(
    private val appConfigService: ConfigProvider,
    private val accessTokenRepository: AuthTokenStore,
    private val accountDaoProvider: AccountSession,
    private val keystoreService: KeyStoreService,
    private val jsonService: JsonSerializer
) : TokenService {

    private val tokenSigner = JwsSignBehaviourImpl(keystoreService, jsonService)

    /**
     * The config is not read at construction; the first createAccessToken call reads it and later
     * calls reuse that value.
     */
    private val appConfigLazy = appConfigService.let { service ->  lazy { service.config } }

    override suspend fun createAccessToken(privateKeyAsBytes: ByteArray, address: String): AccessToken {
        val audience = appConfigLazy.value.baseUrl

        val now = Date()
        val algorithm = JWSAlgorithm.ES256
        if (algorithm.name == Algorithm.NONE.name) {
            throw IllegalArgumentException("The JWS algorithm \"alg\" cannot be \"none\"")
        }
        // The address goes into the header's key-ID position.
        val headClaims = JWSHeader(
            algorithm, null, null,
            null, null, null,
            null, null, null,
            null, address,
            true, null, null)
        // nbf and iat share one timestamp, so the token is valid from the moment it is issued, and
        // aud is a one-element list.
        val jwtClaims = JwsObjectFactory(
            headClaims,
            claimsOf(linkedMapOf(
                Pair("iss", address),
                Pair("sub", address),
                Pair("aud", listOf(audience)),
                Pair("nbf", now),
                Pair("iat", now),
            ))
        )

        val token = AccessToken(signJwt(jwtClaims, privateKeyAsBytes, false))
        // The token is saved before it is returned, so a later getAccessToken call returns this
        // token.
        accessTokenRepository.saveAuthToken(token)

        return token
    }

    override suspend fun getAccessToken(): AccessToken? {
        // Returns whatever token was last saved, or null if none is stored or it was cleared.
        return accessTokenRepository.getAuthToken()
    }

    override suspend fun refreshAccessToken(): AccessToken? {
        val accountDao = accountDaoProvider.getAccountDao()
        // With no account, nothing is signed and any stored token is left as it is.
        val account = accountDao.getAccount() ?: return null
        // Declared outside the try so the finally block can reach it.
        var keyStoreJson: KeyStore? = null

        try {
            keyStoreJson = keystoreService.loadKeyStore()
            val privateKey = keyStoreJson.getKey(KeyType.PRIVATE_KEY).material
            return createAccessToken(privateKey, account.address)
        } catch (e: CryptoAuthenticationException) {
            accessTokenRepository.clearAuthToken()
            return null
        } finally {
            // Runs on success and on failure; if loadKeyStore threw, the variable is still null
            // and nothing is wiped.
            keyStoreJson?.zeroOut()
        }
    }

    fun signJwt(payload: Function0<JWSObject>, privateKeyAsBytes: ByteArray, b64: Boolean): String {
        return tokenSigner.signDetachedPayload(payload, privateKeyAsBytes, b64)
    }
}
