/*
 * Lists the sign-request error cases, each with a fixed integer code. The codes run from 0 to 11
 * in declaration order, so each code matches its constant's ordinal, and the unknown error doubles
 * as the default.
 */
package app.signing.error;

public enum SignErrorCode {
    UNKNOWN_SIGN_REQUEST_ERROR(0),
    UNAUTHORIZED_EID_FOR_SIGN_REQUEST(1),
    EXPIRED_SIGN_REQUEST(2),
    EID_NOT_ALLOWED_TO_SIGN_REQUEST(3),
    UNPROCESSABLE_SIGNATURE_FOR_SIGN_REQUEST(4),
    INVALID_PROVIDER(5),
    INVALID_PROVIDER_SIGNATURE(6),
    NO_SERVICE_RETRY_CANCELLED_BY_USER(7),
    EID_NOT_ACTIVE(8),
    SIGN_REQUEST_ALREADY_CANCELLED(9),
    SIGN_REQUEST_ALREADY_SIGNED(10),
    EID_ALREADY_ISSUED(11);

    public static final Companion Companion = new Companion();
    /**
     * Fallback case, the constant whose code is 0.
     */
    public static final SignErrorCode DEFAULT = UNKNOWN_SIGN_REQUEST_ERROR;
    /**
     * Fixed per constant at declaration, so renumbering or reordering constants does not silently
     * change it.
     */
    private final int code;

    public static final class Companion {
    }

    SignErrorCode(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
