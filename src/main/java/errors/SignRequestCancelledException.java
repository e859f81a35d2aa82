/*
 * Sign request exception fixed to the already-cancelled error code, with no cause attached.
 */
package errors;

import app.signing.error.SignErrorCode;

public final class SignRequestCancelledException extends SignRequestException {

    public SignRequestCancelledException() {
        super(SignErrorCode.SIGN_REQUEST_ALREADY_CANCELLED, null);
    }

}
