/*
 * NullPointerException with a fixed message for a missing data link.
 */
package errors;

public final class NullDataLinkException extends NullPointerException {
    public NullDataLinkException() {
        super("Null data link");
    }
}
