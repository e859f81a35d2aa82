/*
 * Checked exception for failed video verification. It stores the failure type in a public field
 * and appends both the type and the cause to its string form.
 */
package errors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.belnera.certme.data.models.LandeRenErrorType;
import kotlin.ExceptionsKt;

public final class LandeRenException extends Exception {

    /**
     * Holds the same value that is embedded in the message, so handlers can branch on it without
     * parsing text.
     */
    public final LandeRenErrorType errorType;

    public LandeRenException(@NonNull LandeRenErrorType landeRenErrorType,
                                      @Nullable Throwable cause) {
        super(describe(landeRenErrorType), cause);

        errorType = landeRenErrorType;
    }

    @NonNull
    private static String describe(@NonNull LandeRenErrorType landeRenErrorType) {
        // A null type is rejected here with a NullPointerException before the exception is built.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(landeRenErrorType, "landeRenErrorType");

        return "Video verification failed with landeRenFailureType = " + landeRenErrorType;
    }

    /**
     * Adds the error type and cause to the default form. For example, with no cause it ends ",
     * landeRenErrorType= X, cause=null".
     */
    @NonNull
    @Override
    public final String toString() {
        // The cause is rendered as a full stack trace string, so this output can span many lines.
        return super.toString() + ", " + "landeRenErrorType= " + errorType + ", " + "cause=" + (getCause() != null ? ExceptionsKt.stackTraceToString(getCause()) : null);
    }
}
