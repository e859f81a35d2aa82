/*
 * Checked exception for string-to-BigInteger conversion failures. It keeps the
 * NumberFormatException as its cause and puts the rejected string in the message. A no-argument
 * form uses a separate fixed message.
 */
package errors;

import androidx.annotation.NonNull;

public final class BigIntegerConversionException extends Exception {

    public BigIntegerConversionException(@NonNull String value, @NonNull NumberFormatException cause) {
        super("Can not convert the string " + value + " to BigInteger in order to simulate BigIntegerPreferences", cause);
    }

    public BigIntegerConversionException() {
        super("This dialog accepts only one action");
    }
}
