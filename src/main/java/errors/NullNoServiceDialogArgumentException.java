/*
 * NullPointerException thrown when the no-service dialog's bundle argument is absent.
 */
package errors;

public final class NullNoServiceDialogArgumentException extends NullPointerException {

    public NullNoServiceDialogArgumentException() {
        super("Null NO_SERVICE_DIALOG_FRAGMENT_VIEW_BAG bundle argument");
    }
}
