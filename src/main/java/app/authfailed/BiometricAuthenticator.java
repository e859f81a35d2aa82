package app.authfailed;

import javax.crypto.Cipher;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Interface for biometric authentication operations using suspending functions.
 */
public interface BiometricAuthenticator {
    /**
     * Unlike the other methods, showPrompt takes no continuation. The authenticate calls suspend,
     * and getResult yields a BiometricResult.
     */
    Object showPrompt(boolean manual, PromptState state);

    /**
     * Performs biometric authentication.
     */
    Object authenticate(ContinuationImpl continuation);

    /**
     * Performs biometric authentication with a cipher.
     * @param cipher The cipher to authenticate with
     */
    Object authenticateWithCipher(Cipher cipher, ContinuationImpl continuation);

    /**
     * Returns the result of the biometric authentication.
     */
    Object getResult(Continuation<? super BiometricResult> continuation);
}
