/*
 * Unchecked argument exception for a missing welcome-screen slide parcelable argument.
 */
package errors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class NullParcelableArgumentException extends IllegalArgumentException {

    public NullParcelableArgumentException() {
        // Resolves to "Null parcelable argument ARG_WELCOME_SCREEN_SLIDE_ITEM must not be null.";
        // the helper falls back to "Argument" only for a null input.
        super(describe("Null parcelable argument ".concat("ARG_WELCOME_SCREEN_SLIDE_ITEM")));
    }

    @NonNull
    private static String describe(@Nullable String message) {
        return (message == null ? "Argument" : message).concat(" must not be null.");
    }
}
