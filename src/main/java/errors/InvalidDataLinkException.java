/*
 * Invalid-link exception with a fixed message for a malformed data link.
 */
package errors;

public final class InvalidDataLinkException extends InvalidLinkException {

    public InvalidDataLinkException() {
        super("Invalid data link");
    }
}
