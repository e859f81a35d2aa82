/*
 * Family of checked exceptions for cryptographic operations that need user authentication. It
 * covers a missing key, an unrecoverable keystore and a crypto call that was not authenticated.
 * The base class is abstract, and its three nested final subclasses supply fixed or derived
 * messages. The unauthenticated case keeps the biometric result so callers can inspect it.
 */
package errors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.authfailed.BiometricResult;
import java.security.GeneralSecurityException;

public abstract class CryptoAuthenticationException extends Exception {

    public CryptoAuthenticationException(@NonNull String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    public static final class MissingKeyException extends CryptoAuthenticationException {

        public MissingKeyException() {
            super("Key not found", null);
        }
    }

    public static final class KeystoreUnrecoverableException extends CryptoAuthenticationException {

        public KeystoreUnrecoverableException(@NonNull GeneralSecurityException cause) {
            super("Keystore unrecoverable exception caused either by biometric prompt tampering or by user declining authentication.", cause);
        }
    }

    public static final class UnauthenticatedCryptoException extends CryptoAuthenticationException {

        public final BiometricResult authenticatorState;

        public UnauthenticatedCryptoException(@NonNull BiometricResult authenticatorState) {
            // The message is built in a static helper because the constructor must call super
            // before it can run any other code.
            super(describe(authenticatorState), null);

            this.authenticatorState = authenticatorState;
        }

        @NonNull
        private static String describe(@NonNull BiometricResult authenticatorState) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(authenticatorState, "authenticatorState");

            return "Crypto operation could not be authenticated: " + authenticatorState.message;
        }

        /**
         * True only when the stored result is a Failure that is not locked out; every other result
         * gives false.
         */
        public final boolean isAuthenticated() {
            BiometricResult localAuthenticatorState = authenticatorState;

            return localAuthenticatorState instanceof BiometricResult.Failure && !((BiometricResult.Failure) localAuthenticatorState).isLockedOut();
        }
    }

}
