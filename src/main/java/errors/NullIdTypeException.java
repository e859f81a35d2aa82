/*
 * NullPointerException with a fixed message for when IdType is null.
 */
package errors;

public final class NullIdTypeException extends NullPointerException {

    public NullIdTypeException() {
        super("IdType MUST NOT be null.");
    }
}
