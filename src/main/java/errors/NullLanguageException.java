/*
 * NullPointerException with a fixed message for a missing language value.
 */
package errors;

public final class NullLanguageException extends NullPointerException {

    public NullLanguageException() {
        super("Null language");
    }
}
