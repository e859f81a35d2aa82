package keystore

import com.belnera.certme.data.models.KeyStore
import errors.CryptoAuthenticationException

/**
 * Key store lifecycle; initialize throws when the keystore cannot be recovered.
 */
interface KeyStoreService {
    suspend fun loadKeyStore(): KeyStore

    val isReady: Boolean

    fun start()

    @Throws(CryptoAuthenticationException.KeystoreUnrecoverableException::class)
    fun initialize()

    fun release()

    /** The name that clearing the app data uses for [release]. */
    fun deleteKey() = release()

    /** The name that the disabled screen uses for [release]. */
    fun deleteAllKeys() = release()
}
