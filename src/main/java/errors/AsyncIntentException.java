/*
 * Checked exception for async intent launches that either wraps a SecurityException with a caller
 * message or reports that a previous launch is still pending.
 */
package errors;

import androidx.annotation.NonNull;

public final class AsyncIntentException extends Exception {

    public AsyncIntentException(@NonNull String message, @NonNull SecurityException cause) {
        super(message, cause);
    }

    public AsyncIntentException() {
        super("Can not launch multiple async intents. Ensure the previous operation completed.");
    }
}
