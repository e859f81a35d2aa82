/*
 * Base checked exception for sign request failures. Subclasses pass a fixed error code, which is
 * both embedded in the message and kept in a public field.
 */
package errors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.signing.error.SignErrorCode;

public class SignRequestException extends Exception {

    public final SignErrorCode errorType;

    public SignRequestException(@NonNull SignErrorCode signRequestErrorType,
                                @Nullable Throwable cause) {
        super(describe(signRequestErrorType), cause);

        errorType = signRequestErrorType;
    }

    @NonNull
    private static String describe(@NonNull SignErrorCode signRequestErrorType) {
        // A null code is rejected here with a NullPointerException before the message is built, so
        // errorType is non-null on any constructed instance.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(signRequestErrorType, "signRequestErrorType");

        return "Sign request failure with signRequestErrorType = " + signRequestErrorType;
    }

}
