package app.signrequest;

import android.app.Activity;
import android.content.Intent;

import app.navigation.VerificationNavigationEvent;

import com.belnera.certme.ui.signrequest.signrequest.SignRequestActivity;
import com.belnera.certme.ui.signrequest.signrequestfailure.SignRequestFailureActivity;

/**
 * Opens the screen of the sign request that the main screen has fetched and checked, or the
 * failure screen with the code of a check that failed. Other events are not for it.
 */
public final class SignRequestNavigator {
    private SignRequestNavigator() {
    }

    public static void navigate(Activity activity, VerificationNavigationEvent event) {
        if (event == VerificationNavigationEvent.SuccessEvent) {
            activity.startActivity(new Intent(activity, SignRequestActivity.class));
        } else if (event instanceof VerificationNavigationEvent.Failure) {
            activity.startActivity(new Intent(activity, SignRequestFailureActivity.class)
                    .putExtra("SIGN_REQUEST_ERROR_CODE", ((VerificationNavigationEvent.Failure) event).errorCode.getCode()));
        }
    }
}
