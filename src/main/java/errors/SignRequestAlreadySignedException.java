/*
 * Sign request exception fixed to the already-signed error code, with no cause attached.
 */
package errors;

import app.signing.error.SignErrorCode;

public final class SignRequestAlreadySignedException extends SignRequestException {

    public SignRequestAlreadySignedException() {
        super(SignErrorCode.SIGN_REQUEST_ALREADY_SIGNED, null);
    }
}
