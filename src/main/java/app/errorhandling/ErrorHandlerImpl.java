/*
 * Sends each exception to exactly one output: a signing cancellation by the user goes to the
 * cancellation event, other signing errors become navigation events, and everything else goes to
 * errorLiveData.
 */
package app.errorhandling;

import androidx.lifecycle.MutableLiveData;

import app.base.ErrorSink;
import app.events.Event;
import app.events.SingleLiveEvent;
import app.navigation.VerificationNavigationEvent;
import app.signing.error.SignErrorCode;

import errors.SignRequestException;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorHandlerImpl implements ErrorHandler {
    @Override
    public final void handleError(Exception exception, ErrorSink errorSink, MutableLiveData errorLiveData, SingleLiveEvent singleLiveEvent) {
        Intrinsics.checkNotNullParameter(errorSink, "navigationLiveData");
        Intrinsics.checkNotNullParameter(errorLiveData, "errorLiveData");
        Intrinsics.checkNotNullParameter(singleLiveEvent, "cancelledLiveData");
        if (exception instanceof SignRequestException) {
            SignRequestException signRequestException = (SignRequestException) exception;
            SignErrorCode errorType = signRequestException.errorType;
            if (errorType == SignErrorCode.NO_SERVICE_RETRY_CANCELLED_BY_USER) {
                singleLiveEvent.setValue(null);
                return;
            }
            if (errorType == SignErrorCode.SIGN_REQUEST_ALREADY_SIGNED) {
                // An already-signed request navigates to a dedicated event rather than a generic
                // failure.
                errorSink.postValue(new Event<>(VerificationNavigationEvent.ALREADY_SIGNED));
                return;
            }
            // Any other sign error code becomes a Failure navigation event carrying that code.
            errorSink.postValue(new Event<>(new VerificationNavigationEvent.Failure(errorType)));
        } else {
            // A null exception also lands here, since instanceof is false for null.
            errorLiveData.postValue(exception);
        }
    }
}
