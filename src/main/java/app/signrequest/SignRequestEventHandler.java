/*
 * Turns verification navigation events into screen changes on SignRequestActivity. Accepted and
 * already-signed events start activities through ActivityIntentFactory with different codes. A
 * cancelled-request failure shows a message in place, and any other failure opens
 * SignRequestFailureActivity and closes the current screen. Any other event does nothing.
 */
package app.signrequest;

import android.content.Intent;

import app.signing.error.SignErrorCode;
import app.ui.handlers.ActivityIntentFactory;
import app.navigation.VerificationNavigationEvent;

import com.belnera.certme.ui.signrequest.signrequest.SignRequestActivity;
import com.belnera.certme.ui.signrequest.signrequestfailure.SignRequestFailureActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class SignRequestEventHandler extends Lambda implements Function1 {
    public final SignRequestActivity activity;

    public SignRequestEventHandler(SignRequestActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1) {
        VerificationNavigationEvent event = (VerificationNavigationEvent) p1;
        Intrinsics.checkNotNullParameter(event, "event");
        
        // Fixed events are compared with areEqual, while Failure instances carry an error code and
        // are matched by type.
        if (Intrinsics.areEqual(event, VerificationNavigationEvent.SIGN_REQUEST_ACCEPTED)) {
            (new ActivityIntentFactory(2)).start(this.activity, true);
        } else if (Intrinsics.areEqual(event, VerificationNavigationEvent.ALREADY_SIGNED)) {
            (new ActivityIntentFactory(3)).start(this.activity, true);
        } else if (event instanceof VerificationNavigationEvent.Failure) {
            VerificationNavigationEvent.Failure failure = (VerificationNavigationEvent.Failure) event;
            SignErrorCode errorCode = failure.errorCode;
            // The mapping gives 1 for SIGN_REQUEST_ALREADY_CANCELLED and 0 for any other code, so
            // the switch has one special case plus a default.
            int mappedCode = errorCode == SignErrorCode.SIGN_REQUEST_ALREADY_CANCELLED ? 1 : 0;
            Intent intent;
            switch(mappedCode) {
                case 1:
                    this.activity.showCanceledMessage();
                    break;
                default:
                    intent = new Intent(activity, SignRequestFailureActivity.class);
                    // The numeric code travels in the SIGN_REQUEST_ERROR_CODE extra, and calling
                    // finish() after starting the failure screen takes this screen off the back
                    // stack.
                    intent.putExtra((String) "SIGN_REQUEST_ERROR_CODE", errorCode.getCode());
                    activity.startActivity(intent);
                    activity.finish();
            }
        }

        return Unit.INSTANCE;
    }
}
