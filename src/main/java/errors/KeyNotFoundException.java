package errors;

import androidx.annotation.NonNull;
import com.belnera.certme.data.models.KeyType;

public final class KeyNotFoundException extends IllegalArgumentException {

    /**
     * Thrown when a key for a {@link KeyType} can not be found.
     */
    public KeyNotFoundException(@NonNull KeyType keyType) {
        super(describe(keyType));
    }

    /**
     * The message ends with the key type's toString. For example, a type printing "X" gives "Key
     * not found for type: X".
     */
    @NonNull
    private static String describe(@NonNull KeyType keyType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(keyType, "keyType");

        return "Key not found for type: " + keyType;
    }
}
