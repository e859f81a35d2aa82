/*
 * Checked exception carrying either one of two fixed messages, chosen by an integer kind, or a
 * message supplied by the caller, which may be null.
 */
package errors;

import androidx.annotation.Nullable;
import java.util.Locale;

public final class ActivityContractException extends Exception {

    // Any kind other than 1 selects the activity contract message.
    public ActivityContractException(int kind) {
        super(kind != 1
                ? "The current foreground activity does not implement AsyncIntentLauncherProvider interface. All certME activities MUST implement this interface!"
                : "MasterHash does not verify expected regex patterm");
    }

    /**
     * A null message is passed through unchanged, so getMessage then returns null.
     */
    public ActivityContractException(@Nullable String message) {
        super(message);
        if (message != null) {
            message.toLowerCase(Locale.US);
        }
    }

}
