package errors;

/**
 * Thrown when the kid does not match the expected address.
 */
public final class KidMismatchException extends IllegalArgumentException {

    /**
     * Unchecked, and the message names neither the kid nor the address.
     */
    public KidMismatchException() {
        super("The kid value does not match the expected address");
    }
}
