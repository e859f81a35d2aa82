/*
 * Sign request exception fixed to the eID-already-issued error code, with no cause.
 */
package errors;

import app.signing.error.SignErrorCode;

public final class EidAlreadyIssuedException extends SignRequestException {

    public EidAlreadyIssuedException() {
        super(SignErrorCode.EID_ALREADY_ISSUED, null);
    }
}
