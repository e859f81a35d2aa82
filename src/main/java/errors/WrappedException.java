/*
 * Checked wrapper exception whose message becomes the wrapped exception's string form.
 */
package errors;

public final class WrappedException extends Exception {

    public WrappedException(Exception e) {
        super(e);
    }
}
