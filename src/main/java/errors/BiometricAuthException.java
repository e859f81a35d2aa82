/*
 * Checked exception for biometric authentication failures. It can be built with no message, around
 * a reflective-access or encoding cause, or from a message that may get a prefix.
 */
package errors;

import androidx.annotation.NonNull;
import java.io.UnsupportedEncodingException;

public final class BiometricAuthException extends Exception {
    public BiometricAuthException() {}

    public BiometricAuthException(@NonNull IllegalAccessException cause) {
        super(cause);
    }

    public BiometricAuthException(@NonNull UnsupportedEncodingException cause) {
        super(cause);
    }

    // Kind 1 keeps the message as is; any other kind prefixes it.
    public BiometricAuthException(@NonNull String exceptionMessage, int kind) {
        // Example: message "timeout" with kind 0 becomes "Biometric authentication exception:
        // timeout", while kind 1 leaves it as "timeout".
        super(kind != 1 ? describe(exceptionMessage) : exceptionMessage);
    }

    @NonNull
    private static String describe(@NonNull String exceptionMessage) {
        // A null message fails this Kotlin intrinsic check with a NullPointerException that names
        // the parameter "message".
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exceptionMessage, "message");

        return "Biometric authentication exception: ".concat(exceptionMessage);
    }
}
