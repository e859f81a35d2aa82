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
    public static final class ErrorCode extends BiometricResult {
        /**
         * A BiometricPrompt error code, as passed in by AuthCallback for the codes it handles by
         * number.
         */
        public final int code;

        public ErrorCode(int code) {
            super(null);  // No message for error code
            this.code = code;
        }
    }
}
