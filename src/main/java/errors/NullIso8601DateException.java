/*
 * NullPointerException with a fixed message for a null ISO 8601 date.
 */
package errors;

public final class NullIso8601DateException extends NullPointerException {

    public NullIso8601DateException() {
        super("Null date when parsing ISO8601 date.");
    }
}
