/*
 * Invalid-link exception with a fixed message for a malformed deep link.
 */
package errors;

public final class InvalidDeepLinkException extends InvalidLinkException {

    public InvalidDeepLinkException() {
        super("Invalid deep link");
    }
}
