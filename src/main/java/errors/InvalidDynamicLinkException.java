/*
 * Invalid-link exception with a fixed message for a malformed dynamic link.
 */
package errors;

public final class InvalidDynamicLinkException extends InvalidLinkException {

    public InvalidDynamicLinkException() {
        super("Invalid dynamic link");
    }
}
