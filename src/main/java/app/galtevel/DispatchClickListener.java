/*
 * Handles a click by casting target to the type its kind calls for and starting the secondary or
 * negative action there. For the view models that means a choice event; for the two-button layout,
 * NEGATIVE; for the dialog, its listener's callback. Other kinds send feedback, cancel OTP input,
 * or pass the view to MediaNotificationFragment.n. Nothing is checked up front, so a target of the
 * wrong type throws ClassCastException only when the click arrives.
 */
package app.galtevel;

import app.errordialog.ErrorDialogFragment;
import app.dialog.ErrorDialogListener;
import app.events.Event;
import app.navigation.VerificationChoice;
import app.options.VerificationOptionsFragment;
import app.otp.OtpFragment;
import app.postfailure.FeedbackArgs;
import app.postfailure.SendFeedbackTask;
import app.reply.Polarity;
import app.viewmodel.VerificationChoiceViewModel;

import android.view.View;
import android.widget.EditText;

import androidx.biometric.h0_2;

import com.belnera.certme.client.R;
import com.belnera.certme.ui.galtevel.GalteVelActivity;
import com.belnera.certme.ui.common.twobuttonslayout.TwoButtonsLayout;
import com.belnera.certme.ui.postfailurefeedback.PostFailureFeedbackActivity;
import com.belnera.certme.ui.postfailurefeedback.PostFailureFeedbackViewModel;
import com.belnera.certme.ui.landeren.fragments.wellevex.otpinputrequest.OTPInputRequestNotificationViewModel;

import eu.wellevex.sdklite.video.ui.fragment.MediaNotificationFragment;

/**
 * Secondary-action counterpart of ViewTypeClickListener. Target type by kind: 0
 * GalteVelActivity, 1 TwoButtonsLayout, 2 VerificationOptionsFragment, 3
 * ErrorDialogFragment, 4 PostFailureFeedbackActivity, 5 OtpFragment, and any other value
 * MediaNotificationFragment.
 */
public final class DispatchClickListener implements View.OnClickListener {
    /**
     * This is final, so an instance always runs the same branch.
     */
    public final int kind;
    public final Object target;

    public DispatchClickListener(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                GalteVelActivity activity = (GalteVelActivity) this.target;
                VerificationChoiceViewModel viewModel = activity.getViewModel();
                // Each click wraps the choice in a new Event. VerificationResultHandler in this
                // package launches ScreenIntentProvider(3) for SECONDARY_CHOICE.
                Event event = new Event<>(VerificationChoice.SECONDARY_CHOICE);
                viewModel.navigationEvent.i(event);
                return;
            }
            case 1: {
                TwoButtonsLayout layout = (TwoButtonsLayout) this.target;
                // NEGATIVE goes to the layout's own onButtonClick function; ViewTypeClickListener
                // sends POSITIVE to the same function.
                layout.onButtonClick.invoke(Polarity.NEGATIVE);
                return;
            }
            case 2: {
                VerificationOptionsFragment fragment = (VerificationOptionsFragment) this.target;
                VerificationChoiceViewModel viewModel = fragment.getViewModel();
                // FRAGMENT_SECONDARY_CHOICE is one of the values VerificationResultHandler does
                // nothing for.
                Event event = new Event<>(VerificationChoice.FRAGMENT_SECONDARY_CHOICE);
                viewModel.navigationEvent.i(event);
                return;
            }
            case 3: {
                ErrorDialogFragment dialog = (ErrorDialogFragment) this.target;
                ErrorDialogListener listener = dialog.listener;
                // With no listener set, the click has no effect.
                if (listener != null) {
                    listener.onButtonClick();
                }
                return;
            }
            case 4: {
                PostFailureFeedbackActivity activity = (PostFailureFeedbackActivity) this.target;
                PostFailureFeedbackViewModel viewModel = activity.getViewModel();
                // The text is read from etFeedback when the click happens, and the reason comes
                // from the activity's args. Both are captured as strings, so later edits to the
                // field do not change what this task gets.
                String message = ((EditText) activity.findCachedViewById(R.id.etFeedback)).getText().toString();
                String reason = ((FeedbackArgs) activity.args.getValue()).reason;
                // A new SendFeedbackTask is built on every click, so repeated taps create repeated
                // tasks.
                h0_2.S(h0_2.O(viewModel), null, new SendFeedbackTask(viewModel, message, reason, null), 3);
                return;
            }
            case 5: {
                OtpFragment fragment = (OtpFragment) this.target;
                OTPInputRequestNotificationViewModel viewModel = fragment.getViewModel();
                // The controller is cancelled before null is handed to otpInputRequest through k.
                viewModel.otpInputController.cancel();
                viewModel.otpInputRequest.k(null);
                return;
            }
            default:
                // The clicked view is passed along to the static n.
                MediaNotificationFragment.n((MediaNotificationFragment) this.target, view);
                return;
        }
    }
}
