package app.authfailed

import javax.crypto.Cipher

/**
 * Interface for biometric authentication operations using suspending functions.
 */
interface BiometricAuthenticator {
    /**
     * Denies access to the app, after an explaining dialog when showDialog is true.
     */
    suspend fun showPrompt(showDialog: Boolean)

    /**
     * Asks the user whether to try again after a failed prompt.
     */
    suspend fun authenticate(): Boolean

    /**
     * Performs biometric authentication with a cipher.
     */
    suspend fun authenticateWithCipher(cipher: Cipher): BiometricResult

    /**
     * Performs biometric authentication and returns its result.
     */
    suspend fun getResult(): BiometricResult
}
