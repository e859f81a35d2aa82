/*
 * Checked exception for a remote master hash that differs from the local one.
 */
package errors;

public final class MasterHashMismatchException extends Exception {

    public MasterHashMismatchException() {
        super("The remote masterHash is different from the expected local masterHash");
    }

}
