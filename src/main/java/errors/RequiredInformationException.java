/*
 * Checked exception with a fixed message for required information that was not filled in.
 */
package errors;

public final class RequiredInformationException extends Exception {

    public RequiredInformationException() {
        super("Required information not filled");
    }
}
