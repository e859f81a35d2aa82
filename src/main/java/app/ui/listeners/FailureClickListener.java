/*
 * Click listener for two screens, chosen by kind. Kind 0 calls bp.d_2.K with an account fragment's
 * activity; any other kind posts the failure screen's error as a one-time message event. target
 * must have the type its case casts to, or the cast throws at click time.
 */
package app.ui.listeners;

import android.view.View;

import app.events.Event;
import app.signing.error.SignErrorCode;

import args.SignRequestFailureArgs;

import com.belnera.certme.ui.signrequest.signrequestfailure.SignRequestFailureActivity;
import com.belnera.certme.ui.signrequest.signrequestfailure.SignRequestFailureViewModel;

import kotlin.jvm.internal.Intrinsics;

import navigation.VerificationNavigationEvent;

public final class FailureClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public FailureClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kindValue = this.kind;
        Object targetValue = this.target;
        switch (kindValue) {
            case 0:
                AccountFragment fragment = (AccountFragment) targetValue;
                int defaultIndex = AccountFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A fresh bp.d_2 is created on each click, so no instance state carries over
                // between clicks.
                new bp.d_2().K(fragment.requireActivity(), false);
                return;
            default:
                SignRequestFailureActivity activity = (SignRequestFailureActivity) targetValue;
                int failureIndex = SignRequestFailureActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SignRequestFailureViewModel value = (SignRequestFailureViewModel) activity.viewModelDelegate.getValue();
                // The error type comes from the activity's launch arguments and is null-checked
                // before use.
                SignErrorCode signRequestErrorType = ((SignRequestFailureArgs) activity.argsDelegate.getValue()).signRequestErrorType;
                Intrinsics.checkNotNullParameter(signRequestErrorType, "signRequestErrorType");
                // The message text is the value returned by name(): an error code whose name() is
                // TIMEOUT yields the text TIMEOUT. Wrapping it in Event keeps it to one delivery.
                Event event = new Event<>(new VerificationNavigationEvent.ShowMessageEvent(signRequestErrorType.name()));
                value.errorSink.i(event);
                return;
        }
    }
}
