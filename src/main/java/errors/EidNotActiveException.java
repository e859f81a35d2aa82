/*
 * Sign request exception fixed to the eID-not-active error code, with no cause.
 */
package errors;

import app.signing.error.SignErrorCode;

public final class EidNotActiveException extends SignRequestException {

    public EidNotActiveException() {
        super(SignErrorCode.EID_NOT_ACTIVE, null);
    }
}
