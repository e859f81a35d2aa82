package errors;

import androidx.annotation.NonNull;

/**
 * Base {@link IllegalArgumentException} for invalid links.
 */
public class InvalidLinkException extends IllegalArgumentException {

    /**
     * The argument becomes the message as given, and subclasses pass fixed link descriptions.
     */
    public InvalidLinkException(@NonNull String internalObjectName) {
        super(internalObjectName);
    }
}
