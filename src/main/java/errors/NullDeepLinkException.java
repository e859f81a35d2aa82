/*
 * NullPointerException with a fixed message for a missing deep link.
 */
package errors;

public final class NullDeepLinkException extends NullPointerException {

    public NullDeepLinkException() {
        super("Null deep link");
    }
}
