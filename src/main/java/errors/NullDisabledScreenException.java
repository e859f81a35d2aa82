/*
 * Checked exception with a fixed message for when the disabled screen is null.
 */
package errors;

public final class NullDisabledScreenException extends Exception {

    public NullDisabledScreenException() {
        super("Disabled screen can not be null");
    }
}
