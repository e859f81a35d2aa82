/*
 * Invalid-link exception with a fixed message for a malformed legal docs URL.
 */
package errors;

public final class InvalidLegalDocsUrlException extends InvalidLinkException {

    public InvalidLegalDocsUrlException() {
        super("Invalid legal docs URL");
    }
}
