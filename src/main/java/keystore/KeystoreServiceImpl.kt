/*
 * Keeps a store of two key byte arrays, a private key and a database key, encrypted under an
 * AES-GCM key held in the Android keystore, with the ciphertext and IV saved as Base64 strings in
 * preferences. start creates or recreates the hardware key under the alias read from preferences,
 * and release clears the saved values and deletes that key, switching to a fresh alias when
 * deletion fails. loadKeyStore either decrypts the saved blob or builds, encrypts and saves a new
 * store; both paths need a biometric prompt bound to the cipher. createCipher is the shared step
 * that turns an invalidated key into KeystoreUnrecoverableException.
 */
package keystore

import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.N
import android.os.Build.VERSION_CODES.P
import android.os.Build.VERSION_CODES.R
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.security.keystore.StrongBoxUnavailableException
import android.util.Base64
import androidx.biometric.BiometricPrompt
import app.authfailed.BiometricAuthenticator
import app.authfailed.BiometricResult
import app.prefs.PreferencesStorage
import app.services.KeyMaterialProvider
import com.belnera.certme.data.models.EncryptedData
import com.belnera.certme.data.models.Key
import com.belnera.certme.data.models.KeyStore
import com.belnera.certme.data.models.KeyType
import errors.CryptoAuthenticationException.KeystoreUnrecoverableException
import errors.CryptoAuthenticationException.MissingKeyException
import errors.CryptoAuthenticationException.UnauthenticatedCryptoException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.util.UUID
import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import util.Utils
import session.AppSessionService

/**
 * Impl. of [KeyStoreService] contract. Encrypts the application key store with a key held
 * in the AndroidKeyStore.
 */
internal class KeystoreServiceImpl(
    appSessionService: AppSessionService,
    biometricAuthenticator: BiometricAuthenticator,
    preferencesStorage: PreferencesStorage,
    keyGenerationService: KeyMaterialProvider,
    invalidateOnEnrollment: Boolean
) : KeyStoreService {

    /**
     * The Android keystore must be loaded with a null parameter before any entry lookup, so this
     * happens once when the instance is built.
     */
    private val keyStore: java.security.KeyStore =
        java.security.KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }
    /**
     * These fields are assigned from the constructor parameters in the init block further down.
     */
    private val appSessionService: AppSessionService
    private val biometricAuthenticator: BiometricAuthenticator
    private val preferencesStorage: PreferencesStorage
    private val keyGenerationService: KeyMaterialProvider
    private val invalidateOnEnrollment: Boolean

    /**
     * Ready means a key entry exists under the current alias and its KeyInfo reports both that it
     * lives in secure hardware and that the hardware enforces user authentication.
     */
    override val isReady: Boolean
        get() {
            if (!keyStore.isKeyEntry(alias)) {
                return false
            }
            // Reading secretKey throws MissingKeyException if the entry exists but cannot be
            // loaded, so this getter can throw instead of returning false.
            val key = secretKey
            val keyInfo = SecretKeyFactory.getInstance(key.algorithm, ANDROID_KEYSTORE)
                .getKeySpec(key, KeyInfo::class.java) as KeyInfo
            return keyInfo.isInsideSecureHardware &&
                keyInfo.isUserAuthenticationRequirementEnforcedBySecureHardware
        }

    /**
     * Generates the key when no entry exists, then probes it; an entry that cannot be loaded leads
     * to a full release and regeneration.
     */
    override fun start() {
        if (!keyStore.isKeyEntry(alias)) {
            generateKey(alias)
        }

        try {
            secretKey
        } catch (ignored: MissingKeyException) {
            //Failed to find a key, reinitialise it.
            release()
            // alias is re-read here, so if release had to pick a new alias, the new key is
            // generated under that one.
            generateKey(alias)
        }
    }

    /**
     * The saved ciphertext and IV are cleared first, so the next loadKeyStore sees zero-length
     * values and builds a fresh store rather than decrypting data under a deleted key.
     */
    override fun release() {
        preferencesStorage.keyStoreCipherText = ""
        preferencesStorage.keyStoreIv = ""

        if (!keyStore.isKeyEntry(alias)) {
            return
        }

        try {
            keyStore.deleteEntry(alias)
        } catch (kse: KeyStoreException) {
            // When the entry cannot be deleted, the old alias is abandoned by storing a random one
            // such as MASTER_KEY_ followed by a UUID; later calls use it because alias reads
            // preferences each time.
            val uuid = UUID.randomUUID()
            //Select a new alias instead.
            preferencesStorage.masterKeyAlias = String.format("MASTER_KEY_%s", uuid)
        }
    }

    override suspend fun loadKeyStore(): KeyStore {
        // Both saved strings must be non-empty; if either is missing, a new store is built and
        // whatever was saved is overwritten.
        if (preferencesStorage.keyStoreCipherText.length > 0 && preferencesStorage.keyStoreIv.length > 0) {
            val iv = Base64.decode(preferencesStorage.keyStoreIv, Base64.DEFAULT)
            val cipherText = Base64.decode(preferencesStorage.keyStoreCipherText, Base64.DEFAULT)
            val encryptedData = EncryptedData(iv, cipherText)
            return decryptKeyStore(encryptedData)
        }

        // Fresh-store path: key bytes come from the provider, are wrapped into a two-entry store,
        // encrypted after biometric approval, and saved before the plain store is returned.
        val privateKeyBytes = keyGenerationService.getKeyBytes(KeyType.PRIVATE_KEY)
        val databaseKeyBytes = keyGenerationService.getKeyBytes(KeyType.DATABASE_KEY)
        val keyStore = KeyStore(listOf(
            Key(KeyType.PRIVATE_KEY, privateKeyBytes),
            Key(KeyType.DATABASE_KEY, databaseKeyBytes)
        ))

        val encryptedData = encryptKeyStore(keyStore)
        //Store these values as a String in Base64 format.
        val iv = Base64.encodeToString(encryptedData.initializationVector, Base64.DEFAULT)
        val cipherText = Base64.encodeToString(encryptedData.cipherText, Base64.DEFAULT)
        preferencesStorage.keyStoreIv = iv
        preferencesStorage.keyStoreCipherText = cipherText
        return keyStore
    }

    /**
     * Builds an encrypt cipher only to check that the key can still be initialised; the cipher is
     * discarded.
     */
    @Throws(KeystoreUnrecoverableException::class)
    override fun initialize() {
        createCipher { cipher, key -> cipher.init(Cipher.ENCRYPT_MODE, key) }
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class
    )
    /**
     * Creates an AES key for GCM without padding that needs user authentication and is invalidated
     * when new biometrics are enrolled, where the platform supports these settings.
     */
    private fun generateKey(alias: String) {
        val keyGenerator = KeyGenerator.getInstance(KEY_ALGORITHM, ANDROID_KEYSTORE)
        val keySpecBuilder = KeyGenParameterSpec.Builder(
            alias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(BLOCK_MODE)
            .setEncryptionPaddings(PADDING)
            .setUserAuthenticationRequired(true)

        if (SDK_INT >= N) {
            keySpecBuilder.setInvalidatedByBiometricEnrollment(true)
        }

        if (SDK_INT >= P) {
            keySpecBuilder.setIsStrongBoxBacked(true)
            keySpecBuilder.setUnlockedDeviceRequired(invalidateOnEnrollment)
        }

        // From Android 11 the key is tied to strong biometrics with a zero timeout, so each use
        // needs its own authentication, which is why the cipher is passed to the prompt.
        if (SDK_INT >= R) {
            keySpecBuilder.setUserAuthenticationParameters(0, KeyProperties.AUTH_BIOMETRIC_STRONG)
        } else {
            keySpecBuilder.setUserAuthenticationValidityDurationSeconds(authValidity)
        }

        keyGenerator.init(keySpecBuilder.build())
        // StrongBox is requested first; if the device lacks it, the same spec is rebuilt without
        // StrongBox and generation is retried once.
        try {
            keyGenerator.generateKey()
        } catch (ex: StrongBoxUnavailableException) {
            // No StrongBox on this device; the key is made in the default secure hardware.
            keySpecBuilder.setIsStrongBoxBacked(false)
            keyGenerator.init(keySpecBuilder.build())
            keyGenerator.generateKey()
        }
    }

    /**
     * Loads the key under the current alias; an unrecoverable key is treated like an absent one,
     * so callers see only MissingKeyException.
     */
    private val secretKey: SecretKey
        @Throws(MissingKeyException::class, KeyStoreException::class, NoSuchAlgorithmException::class)
        get() {
            var key: java.security.Key? = null
            try {
                key = keyStore.getKey(alias, null)
            } catch (ignored: UnrecoverableKeyException) {
                //Ignore this exception for the below null check.
            }

            if (key == null) {
                throw MissingKeyException()
            }

            return key as SecretKey
        }

    /**
     * The cipher is created and initialised before the prompt so the prompt can approve that exact
     * cipher for one operation.
     */
    private suspend fun encryptKeyStore(keyStore: KeyStore): EncryptedData {
        val cipher = createCipher { cipher, key -> cipher.init(Cipher.ENCRYPT_MODE, key) }
        val authResult = biometricAuthenticator.authenticateWithCipher(cipher)

        // On failure, counted attempts are reported to the session, lock-out ends the call, and
        // otherwise a separate authentication is tried; only if it succeeds does the method start
        // over with a new cipher and a new prompt.
        if (authResult is BiometricResult.Success) {
            appSessionService.authenticate()
        } else if (authResult is BiometricResult.Failure) {
            //Count this as a failed authentication attempt.
            if (authResult.countsAsAttempt) {
                appSessionService.recordAuthAttempt(authResult.attemptFlag)
            }

            if (authResult.isLockedOut) {
                throw UnauthenticatedCryptoException(authResult)
            }

            if (!biometricAuthenticator.authenticate()) {
                val authFailed = BiometricResult.Failure(BiometricPrompt.ERROR_USER_CANCELED)
                throw UnauthenticatedCryptoException(authFailed)
            }

            return encryptKeyStore(keyStore)
        } else if (authResult is BiometricResult.Cancelled) {
            throw UnauthenticatedCryptoException(authResult)
        }

        // The serialized store is wiped in the finally block after doFinal, whether encryption
        // succeeds or throws.
        val privateKeyBytes = keyStore.serialize()

        try {
            val cipherText = cipher.doFinal(privateKeyBytes)
            // The IV is read from the cipher after encryption because it was chosen during
            // encryption; decryptKeyStore needs it back.
            val iv = cipher.iv
            return EncryptedData(iv, cipherText)
        } finally {
            Utils.wipe(privateKeyBytes)
        }
    }

    private suspend fun decryptKeyStore(encryptedData: EncryptedData): KeyStore {
        // Decryption passes the saved IV with a 128-bit GCM tag length.
        val cipher = createCipher { cipher, key ->
            val spec = GCMParameterSpec(128, encryptedData.initializationVector)
            cipher.init(Cipher.DECRYPT_MODE, key, spec)
        }
        val cipherText = encryptedData.cipherText

        // The authentication outcome is handled the same way as in encryptKeyStore, with the retry
        // calling decryptKeyStore again.
        val authResult = biometricAuthenticator.authenticateWithCipher(cipher)
        if (authResult is BiometricResult.Success) {
            appSessionService.authenticate()
        } else if (authResult is BiometricResult.Failure) {
            //Count this as a failed authentication attempt.
            if (authResult.countsAsAttempt) {
                appSessionService.recordAuthAttempt(authResult.attemptFlag)
            }

            if (authResult.isLockedOut) {
                throw UnauthenticatedCryptoException(authResult)
            }

            if (!biometricAuthenticator.authenticate()) {
                val authFailed = BiometricResult.Failure(BiometricPrompt.ERROR_USER_CANCELED)
                throw UnauthenticatedCryptoException(authFailed)
            }

            return decryptKeyStore(encryptedData)
        } else if (authResult is BiometricResult.Cancelled) {
            throw UnauthenticatedCryptoException(authResult)
        }

        // Nullable so the finally block can skip wiping when doFinal throws before producing
        // plaintext.
        var privateKeyBytes: ByteArray? = null
        try {
            privateKeyBytes = cipher.doFinal(cipherText)
            return KeyStore.deserialize(privateKeyBytes)
        } catch (ex: AEADBadTagException) {
            throw KeystoreUnrecoverableException(ex)
        } finally {
            privateKeyBytes?.let(Utils::wipe)
        }
    }

    /**
     * Get a new instance of a [Cipher] instance which will be used to
     * encrypt or decrypt private keys.
     */
    @Throws(KeystoreUnrecoverableException::class)
    private fun createCipher(init: (Cipher, SecretKey) -> Unit): Cipher {
        // Reading secretKey here can throw MissingKeyException before any cipher exists.
        val secretKey = secretKey
        val cipher = Cipher.getInstance(transformation)

        try {
            // The caller's lambda decides mode and parameters; an invalidated or unusable key from
            // either catch becomes KeystoreUnrecoverableException.
            init(cipher, secretKey)
        } catch (ex: KeyPermanentlyInvalidatedException) {
            throw KeystoreUnrecoverableException(ex)
        } catch (ex: InvalidKeyException) {
            throw KeystoreUnrecoverableException(ex)
        }

        return cipher
    }

    /**
     * Current alias of the master key.
     */
    private val alias: String get() = preferencesStorage.masterKeyAlias

    init {
        this.appSessionService = appSessionService
        this.biometricAuthenticator = biometricAuthenticator
        this.preferencesStorage = preferencesStorage
        this.keyGenerationService = keyGenerationService
        this.invalidateOnEnrollment = invalidateOnEnrollment
    }

    companion object {

        private const val ANDROID_KEYSTORE = "AndroidKeyStore"
        private const val KEY_ALGORITHM = KeyProperties.KEY_ALGORITHM_AES
        private const val BLOCK_MODE = KeyProperties.BLOCK_MODE_GCM
        private const val PADDING = KeyProperties.ENCRYPTION_PADDING_NONE
        /**
         * Expands to AES/GCM/NoPadding, matching the settings the key was generated with.
         */
        private const val transformation = "$KEY_ALGORITHM/$BLOCK_MODE/$PADDING"

        private const val authValidity = -1
    }
}
