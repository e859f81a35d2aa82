/*
 * One click listener serves several screens: the kind code picks an action, and target holds the
 * screen object that action runs against, cast to the type that case expects. Each case
 * null-checks the target, performs one action and returns. The actions include posting a
 * navigation event, launching a cancel coroutine, finishing an activity, running a stored callback
 * and starting the main screen. A kind and target pair that don't match cause a ClassCastException
 * at click time.
 */
package app.ui.listeners;

import android.app.Application;
import android.view.View;

import androidx.biometric.h0_2;

import app.events.Event;
import app.inject.ResendFragment;
import app.signrequest.CancelSignRequestCoroutine;
import app.ui.main.MainIntentBuilder;
import app.ui.verification.LandeRenFragment;

import callbacks.Callback;
import callbacks.CallbackHolder;

import com.belnera.certme.ui.onboarding.welcome.WelcomeActivity;
import com.belnera.certme.ui.onboarding.welcome.WelcomeViewModel;
import com.belnera.certme.ui.signrequest.signrequest.SignRequestActivity;
import com.belnera.certme.ui.signrequest.signrequest.SignRequestViewModel;
import com.belnera.certme.ui.signrequest.signrequestfailure.SignRequestFailureActivity;

import kotlin.jvm.internal.Intrinsics;

import intents.IntentProvider;

import navigation.VerificationNavigationEvent;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch case. Values 0 through 5 each have their own case; every other value,
     * negative or above 5, falls to the LandeRenFragment branch.
     */
    public final int kind;
    /**
     * The owning screen or holder; its runtime type must be the one the chosen case casts to.
     */
    public final Object target;

    public ActionClickListener(int kind, Object target) {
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
                Application application = fragment.requireActivity().getApplication();
                // Throws if getApplication returns null, before anything is passed to bp.d_2.m.
                Intrinsics.checkNotNullExpressionValue(application, "requireActivity().application");
                bp.d_2.m(application);
                return;
            case 1:
                WelcomeActivity activity = (WelcomeActivity) targetValue;
                int initialPage = WelcomeActivity.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                WelcomeViewModel value = (WelcomeViewModel) activity.viewModel.getValue();
                // Wrapping in Event lets an EventObserver on the receiving side deliver the
                // WELCOME navigation only once, even if it is delivered again.
                Event event = new Event<>(VerificationNavigationEvent.WELCOME);
                value.errorSink.i(event);
                return;
            case 2:
                SignRequestActivity signRequestActivity = (SignRequestActivity) targetValue;
                int initialValue = SignRequestActivity.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(signRequestActivity, "this$0");
                SignRequestViewModel model = signRequestActivity.getViewModel();
                // CancelSignRequestCoroutine is built around the same view model that h0_2.O
                // receives; the second argument is passed as null.
                h0_2.S(h0_2.O(model), null, new CancelSignRequestCoroutine(model, null), 3);
                return;
            case 3:
                SignRequestFailureActivity signRequestFailureActivity = (SignRequestFailureActivity) targetValue;
                int failureIndex = SignRequestFailureActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(signRequestFailureActivity, "this$0");
                // Finishing closes the failure screen and returns to whatever activity sits below
                // it in the back stack.
                signRequestFailureActivity.finish();
                return;
            case 4:
                CallbackHolder holder = (CallbackHolder) targetValue;
                int holderValue = CallbackHolder.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Callback callback = holder.callback;
                // With no callback set, the click does nothing.
                if (callback != null) {
                    callback.onAction();
                    return;
                }
                return;
            case 5:
                ResendFragment resendFragment = (ResendFragment) targetValue;
                int resendValue = ResendFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(resendFragment, "this$0");
                // Starts the main screen from the fragment's host activity, passing the builder
                // and true to IntentProvider.
                IntentProvider.Companion.launch(new MainIntentBuilder(false, false, false, 603979776, 7), resendFragment.requireActivity(), true);
                return;
            default:
                LandeRenFragment landeRenFragment = (LandeRenFragment) targetValue;
                int videoValue = LandeRenFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(landeRenFragment, "this$0");
                // Passes true to the view model's action handler; the click carries no other data.
                landeRenFragment.getViewModel().onActionClicked(true);
                return;
        }
    }
}
