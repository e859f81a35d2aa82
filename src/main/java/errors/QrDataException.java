/*
 * Unchecked argument exception that wraps the cause when QR data cannot be processed.
 */
package errors;

public final class QrDataException extends IllegalArgumentException {

    public QrDataException(Throwable cause) {
        super("QR data could not be processed", cause);
    }
}
