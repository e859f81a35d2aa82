package app.authfailed;

/**
 * message is non-null only for ErrorMessage. Success and ErrorCode always pass null.
 */
public abstract class BiometricResult {
    public final String message;

    public BiometricResult(String message) {
        this.message = message;
    }

    // Success state
    public static final class Success extends BiometricResult {
        public Success() {
            super(null);  // No message for success
        }
    }

    // Error with a message to display
    public static final class ErrorMessage extends BiometricResult {
        public ErrorMessage(String message) {
            super(message);
        }
    }

    // Error identified by its code only
    public static final class Failure extends BiometricResult {
        /**
         * A BiometricPrompt error code, as passed in by AuthCallback for the codes it handles by
         * number.
         */
        public final int code;

        public Failure(int code) {
            super(null);  // No message for error code
            this.code = code;
        }

        /** The prompt ended in a biometric lockout, temporary or permanent. */
        public final boolean isLockedOut() {
            return code == androidx.biometric.BiometricPrompt.ERROR_LOCKOUT
                    || code == androidx.biometric.BiometricPrompt.ERROR_LOCKOUT_PERMANENT;
        }

        /** A lockout ends the prompt after the failed attempts, so it counts as a failed attempt. */
        public final boolean getCountsAsAttempt() {
            return isLockedOut();
        }

        /** Recorded with the attempt: true when the lockout is permanent. */
        public final boolean getAttemptFlag() {
            return code == androidx.biometric.BiometricPrompt.ERROR_LOCKOUT_PERMANENT;
        }
    }

    // The prompt was cancelled by the system, for example for a newer prompt
    /** A failure with the code: the name the biometric prompt's delegate uses. */
    public static BiometricResult Error(int code) {
        return new Failure(code);
    }

    public static final class Cancelled extends BiometricResult {
        public Cancelled() {
            super(null);
        }
    }
}
