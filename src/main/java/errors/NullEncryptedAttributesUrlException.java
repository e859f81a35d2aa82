/*
 * NullPointerException with a fixed message for a missing encrypted attributes URL.
 */
package errors;

public final class NullEncryptedAttributesUrlException extends NullPointerException {

    public NullEncryptedAttributesUrlException() {
        super("Null encryptedAttributesUrl");
    }
}
