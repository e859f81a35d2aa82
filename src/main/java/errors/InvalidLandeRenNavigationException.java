/*
 * Unchecked argument exception for a rejected video verification navigation event, with the
 * event's string form embedded in the message.
 */
package errors;

import androidx.annotation.NonNull;
import app.lanviro.LandeRenEvent;

public final class InvalidLandeRenNavigationException extends IllegalArgumentException {

    public InvalidLandeRenNavigationException(@NonNull LandeRenEvent landeRenNavigationEvent) {
        super(describe(landeRenNavigationEvent));
    }

    /**
     * The helper is static so the message exists before super runs; a null event fails the
     * intrinsic check with a NullPointerException.
     */
    @NonNull
    private static String describe(@NonNull LandeRenEvent landeRenNavigationEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(landeRenNavigationEvent, "landeRenNavigationEvent");

        return "Invalid video verification navigation event: " + landeRenNavigationEvent + "!";
    }
}
