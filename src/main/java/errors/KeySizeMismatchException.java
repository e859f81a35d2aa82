package errors;

import androidx.annotation.NonNull;
import com.belnera.certme.data.models.KeyType;

public final class KeySizeMismatchException extends IllegalArgumentException {

    /**
     * Thrown when the key size declared in a {@link KeyType} differs from the computed key material size.
     */
    public KeySizeMismatchException(@NonNull KeyType declaredKeyType, int computedKeySize) {
        super(describe(declaredKeyType, computedKeySize));
    }

    /**
     * Reads the declared size from getSize(). For example, a declared size of 32 and a computed
     * size of 16 give "... is 32, while the computed key material size was 16."
     */
    @NonNull
    private static String describe(@NonNull KeyType declaredKeyType, int computedKeySize) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(declaredKeyType, "declaredKeyType");

        return "Declared key size in " + declaredKeyType + " is " + declaredKeyType.getSize() + ", while the computed key material size was " + computedKeySize + ".";
    }
}
