/*
 * NullPointerException with a fixed message for a missing pending video verification.
 */
package errors;

public final class NullPendingLandeRenException extends NullPointerException {

    public NullPendingLandeRenException() {
        super("Null pending video verification");
    }
}
