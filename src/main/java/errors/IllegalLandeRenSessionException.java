package errors;

import androidx.annotation.NonNull;
import app.verification.service.VerificationState;

public final class IllegalLandeRenSessionException extends IllegalArgumentException {

    /**
     * Thrown when an operation can not be performed because a video verification session is in an illegal state.
     */
    public IllegalLandeRenSessionException(@NonNull VerificationState session) {
        // The message ends with the session's toString. For example, a state printing "ACTIVE"
        // ends with "Previous session state was: ACTIVE".
        super(describe(session));
    }

    @NonNull
    private static String describe(@NonNull VerificationState session) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(session, "session");

        return "This operation can not be performed because video verification session is in an illegal state. Previous session state was: " + session;
    }
}
