/*
 * One click listener class serves several screens: the integer kind picks a branch and target is
 * cast to the screen that branch expects, so a mismatched pair fails with a ClassCastException on
 * click. Branches launch a main-screen intent, send feedback, show the suspend-account dialog,
 * confirm and close an error dialog, go back, pass an AcceptSignRequestCoroutine for the view
 * model, advance the OTP submission state, or hand the click to a fragment.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.biometric.h0_2;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.y_2;

import app.ui.listeners.AccountFragment;

import app.base.BaseActivity;

import com.belnera.certme.client.R;
import com.belnera.certme.ui.feedback.FeedbackActivity;
import com.belnera.certme.ui.feedback.FeedbackViewModel;
import com.belnera.certme.ui.postfailurefeedback.PostFailureFeedbackActivity;
import com.belnera.certme.ui.signrequest.signrequest.SignRequestActivity;
import com.belnera.certme.ui.signrequest.signrequest.SignRequestViewModel;
import com.belnera.certme.ui.landeren.fragments.wellevex.otpinputrequest.OTPInputRequestNotificationViewModel;
import com.chaos.view.PinView;

import dialogs.BaseDialog;

import errordialog.DialogListener;
import app.errordialog.ErrorDialogFragment;

import feedback.RatingItem;
import feedback.RatingsState;
import feedback.SendFeedbackCoroutine;

import java.util.ArrayList;
import java.util.ListIterator;

import app.ui.main.MainIntentBuilder;

import navigation.IntentProvider;

import otp.OtpFragment;
import otp.VideoVerificationUiState;

import app.signrequest.AcceptSignRequestCoroutine;

import dialogs.SuspendAccountDialogFragment;

import kotlin.NoWhenBranchMatchedException;

import app.ui.verification.LandeRenFragment;

public final class TaggedClickListener implements View.OnClickListener {
  public TaggedClickListener(final int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  public final int kind;
  public final Object target;

  @Override public final void onClick(View it) {
    switch (kind) {
      case 0: {
        final var fragment = (ShowQrFragment) target;
        // Launches from the hosting activity; requireActivity throws if the fragment is no longer
        // attached.
        IntentProvider.Companion.launch(new MainIntentBuilder(false, false, false, 603979776, 7), fragment.requireActivity(), true);
        break;
      }
      case 1: {
        final var activity = (FeedbackActivity) target;
        FeedbackViewModel value = (FeedbackViewModel) activity.viewModelDelegate.getValue();
        String message = String.valueOf(((AppCompatEditText) activity.findCachedViewById(R.id.etMessage)).getText());
        ArrayList<RatingItem> items = ((RatingsState) activity.ratingsDelegate.getValue()).items;
        // Last selected rating, if any.
        RatingItem selected = null;
        // Walking backwards from the end picks the last selected item; with values 1 to 5 and
        // items 2 and 4 selected, rating becomes 4, and with none selected it is 0.
        ListIterator<RatingItem> iterator = items.listIterator(items.size());
        while (iterator.hasPrevious()) {
          RatingItem item = iterator.previous();
          if (item.selected) {
            selected = item;
            break;
          }
        }
        int rating = selected != null ? selected.value : 0;
        value.launchRequest(value.loading, value.error, new SendFeedbackCoroutine(message, rating, true, value, null));
        break;
      }
      case 2: {
        final var fragment = (AccountFragment) target;
        BaseDialog dialog = new SuspendAccountDialogFragment();
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        // Shown on the child fragment manager with no tag, so it belongs to the account fragment.
        dialog.showDialog(childFragmentManager, null);
        break;
      }
      case 3: {
        final var fragment = (ErrorDialogFragment) target;
        // The dialog is dismissed before the listener runs, so onConfirm sees it already closing;
        // a missing listener just closes it.
        fragment.dismissInternal(false, false);
        DialogListener listener = fragment.listener;
        if (listener != null) {
          listener.onConfirm();
        }
        break;
      }
      case 4: {
        final BaseActivity activity = (PostFailureFeedbackActivity) target;
        // Kind 4 acts like the system back button on the post-failure feedback screen.
        activity.onBackPressed();
        break;
      }
      case 5: {
        final var activity = (SignRequestActivity) target;
        SignRequestViewModel model = activity.getViewModel();
        h0_2.S(h0_2.O(model), null, new AcceptSignRequestCoroutine(model, null), 3);
        break;
      }
      case 6: {
        final var fragment = (OtpFragment) target;
        OTPInputRequestNotificationViewModel model = fragment.getViewModel();
        // The OTP is taken from the PIN view at click time, not from the view model.
        String otp = String.valueOf(((PinView) fragment.findCachedViewById(R.id.pvOTP)).getText());
        y_2<VideoVerificationUiState> state = model.state;
        VideoVerificationUiState current = state.d();
        // No current state, or a completed one, leaves the click without effect.
        if (current != null && !(current instanceof VideoVerificationUiState.Completed)) {
          boolean requested = current instanceof VideoVerificationUiState.Requested;
          String id = current.id;
          VideoVerificationUiState.Submitted next;
          // The first submission starts with 2 attempts left; each later one counts down, so
          // Submitted with 2 becomes 1 and then 0.
          if (requested) {
            next = new VideoVerificationUiState.Submitted(id, 2, otp, current.payload);
          } else {
            // Any other state subtype ends the click with NoWhenBranchMatchedException.
            if (!(current instanceof VideoVerificationUiState.Submitted)) {
              throw new NoWhenBranchMatchedException();
            }
            // The id and payload carry over; only the entered OTP and the attempt count change.
            next = new VideoVerificationUiState.Submitted(id, ((VideoVerificationUiState.Submitted) current).attemptsLeft - 1, otp, current.payload);
          }
          state.i(next);
          model.submitEvent.k(null);
        }
        break;
      }
      // Any kind not listed above, not just 7, is treated as a LandeRenFragment.
      default: {
        final var fragment = (LandeRenFragment) target;
        fragment.handleClick();
        break;
      }
    }
  }
}
