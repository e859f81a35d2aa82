package errors;

import androidx.annotation.NonNull;
import com.belnera.certme.data.models.KeyType;

public final class KeyTypeMismatchException extends IllegalArgumentException {

    /**
     * Thrown when the declared KeyType for a position differs from the computed KeyType for the
     * same position.
     */
    public KeyTypeMismatchException(@NonNull KeyType declaredKeyType, @NonNull KeyType actualKeyType) {
        super(describe(declaredKeyType, actualKeyType));
    }

    /**
     * The position always comes from the declared type. For example, position 2 yields "Declared
     * key type for position 2 is ...".
     */
    @NonNull
    private static String describe(@NonNull KeyType declaredKeyType,
                                   @NonNull KeyType actualKeyType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(actualKeyType, "actualKeyType");

        return "Declared key type for position " + declaredKeyType.getPosition() + " is " + declaredKeyType + ", while the computed key type for the same position was " + actualKeyType;
    }
}
