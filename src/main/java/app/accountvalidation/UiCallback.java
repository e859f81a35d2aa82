/*
 * One Observer class serves several screens. The constructor stores a kind and a target, and
 * onChanged casts both the target and the observed value to the types that kind expects, then
 * updates that screen's views or leaves it. The value must be a Boolean for kind 0, kind 3 and the
 * default branch, a LockoutState for 1, a Request for 2 and 4, a SignRequest for 5 and a
 * ZonedDateTime for 6. Views are looked up by id afresh on every change, and no state is kept
 * between calls.
 */
package app.accountvalidation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewKt;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.Observer;

import app.extensions.FragmentExtensionsKt;
import app.requests.RequestsFragment;
import app.signrequest.SignRequestFragment;
import app.ui.main.MainIntentBuilder;
import app.zenbeto.LandeRenFragment;

import com.belnera.certme.client.R;
import com.belnera.certme.data.models.PayloadLessSignRequest;
import com.belnera.certme.data.models.PayloadSignRequest;
import com.belnera.certme.data.models.Request;
import com.belnera.certme.data.models.SignRequest;
import com.belnera.certme.ui.accountvalidation.AccountValidationActivity;
import com.belnera.certme.ui.appauthentication.AppAuthenticationActivity;
import com.belnera.certme.ui.common.twobuttonslayout.TwoButtonsLayout;
import com.belnera.certme.ui.onboarding.gdpr.GDPRActivity;
import com.belnera.certme.ui.requestdetail.RequestDetailActivity;
import com.belnera.certme.ui.signrequest.signrequest.SignRequestActivity;
import com.belnera.certme.ui.landeren.activities.landeren.LandeRenActivity;

import com.google.android.material.button.MaterialButton;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import java.util.Locale;

import session.LockoutState;

/**
 * Shared LiveData observer; {@code kind} selects the screen that the observed value is applied to.
 */
public final class UiCallback implements Observer {
  /**
   * Values 0 to 6 each select a screen. Any other value takes the default branch, which treats
   * target as a LandeRenFragment. target must match kind, or the cast throws
   * ClassCastException.
   */
  public final int kind;
  /**
   * Held by a strong reference for as long as the observer lives, and cast again to the screen
   * type on every change.
   */
  public final Object target;

  @Override
  public final void onChanged(final Object o) {
    // The cases are listed from 6 down to 0 after default. Their order does not matter, because
    // every branch ends in its own return.
    switch (kind) {
      default: {
        final LandeRenFragment landeRenFragment = (LandeRenFragment) this.target;
        final Boolean b = (Boolean) o;
        // Each action view is enabled only while the value is false: true gives b2 false and turns
        // off tvTryLater, btPrimaryAction and tvSecondaryActionButton. A null value throws
        // NullPointerException on unboxing, and requireView throws if the fragment has no view.
        final boolean b2 = !b;
        ((TextView) landeRenFragment.requireView().findViewById(R.id.tvTryLater)).setEnabled(b2);
        ((MaterialButton) landeRenFragment.requireView().findViewById(R.id.btPrimaryAction)).setEnabled(b2);
        ((TextView) landeRenFragment.requireView().findViewById(R.id.tvSecondaryActionButton)).setEnabled(b2);
        return;
      }
      case 6: {
        final LandeRenActivity landeRenActivity = (LandeRenActivity) this.target;
        // A null value throws NullPointerException at the first format call.
        final ZonedDateTime zonedDateTime = (ZonedDateTime) o;
        // Two format arguments fill the message: the full weekday name from pattern EEEE and the
        // medium-style localized date.
        final Object[] formatArgs = new Object[2];
        final Locale locale = Locale.getDefault();
        // The formatter is chosen for the default locale at the moment each value arrives. A
        // locale change therefore applies to the next value.
        formatArgs[0] = zonedDateTime.format(DateTimeFormatter.ofPattern("EEEE", locale));
        formatArgs[1] = zonedDateTime.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale));
        final String message = landeRenActivity.getString(R.string.label_video_verification_reminder_scheduled_at_message, formatArgs);
        // The activity finishes as soon as the scheduled time has been shown.
        Toast.makeText(landeRenActivity, message, Toast.LENGTH_LONG).show();
        landeRenActivity.finish();
        return;
      }
      case 5: {
        final SignRequestActivity signRequestActivity = (SignRequestActivity) this.target;
        // The request id label is set first, for payload-less and payload requests alike.
        final SignRequest signRequest = (SignRequest) o;
        ((TextView) signRequestActivity.findViewById(R.id.tvRequestId)).setText(signRequestActivity.getString(R.string.label_sign_requests_request_id, new Object[] { signRequest.getId() }));
        // A payload-less request puts the service name in the title and hides fcvPayload, and no
        // payload fragment is placed for it.
        if (signRequest.isPayloadLessSignRequest()) {
          final PayloadLessSignRequest asPayloadLessSignRequest = signRequest.asPayloadLessSignRequest();
          ((TextView) signRequestActivity.findViewById(R.id.tvTitle)).setText(signRequestActivity.getString(R.string.label_sign_requests_title, new Object[] { asPayloadLessSignRequest.getService().getName() }));
          ((FragmentContainerView) signRequestActivity.findViewById(R.id.fcvPayload)).setVisibility(View.GONE);
          ((MaterialButton) signRequestActivity.findViewById(R.id.btPrimaryAction)).setText(signRequestActivity.getString(R.string.label_sign_requests_button_primary_text));
          ((TextView) signRequestActivity.findViewById(R.id.tvSecondaryButton)).setText(signRequestActivity.getString(R.string.label_sign_requests_button_secondary_text));
        }
        else {
          final PayloadSignRequest asPayloadSignRequest = signRequest.asPayloadSignRequest();
          ((FragmentContainerView) signRequestActivity.findViewById(R.id.fcvPayload)).setVisibility(View.VISIBLE);
          // The payload container is shown, and a new SignRequestFragment is put into it on every
          // change.
          FragmentExtensionsKt.replaceFragment(signRequestActivity, new SignRequestFragment(), R.id.fcvPayload);
          // Title and button texts follow the payload type. VERIFICATION uses fixed texts and TEXT
          // inserts the service name into the title. Any other type leaves all three views as they
          // were, while fcvPayload stays visible.
          switch (asPayloadSignRequest.getPayloadType()) {
            case VERIFICATION: {
              ((TextView) signRequestActivity.findViewById(R.id.tvTitle)).setText(signRequestActivity.getString(R.string.label_verification_payload_sign_requests_title));
              ((MaterialButton) signRequestActivity.findViewById(R.id.btPrimaryAction)).setText(signRequestActivity.getString(R.string.label_verification_payload_sign_requests_button_primary_text));
              ((TextView) signRequestActivity.findViewById(R.id.tvSecondaryButton)).setText(signRequestActivity.getString(R.string.label_verification_payload_sign_requests_button_secondary_text));
              break;
            }
            case TEXT: {
              final PayloadSignRequest asPayloadSignRequest2 = asPayloadSignRequest.asPayloadSignRequest();
              ((TextView) signRequestActivity.findViewById(R.id.tvTitle)).setText(signRequestActivity.getString(R.string.label_text_payload_sign_requests_title, new Object[] { asPayloadSignRequest2.getService().getName() }));
              ((MaterialButton) signRequestActivity.findViewById(R.id.btPrimaryAction)).setText(signRequestActivity.getString(R.string.label_text_payload_sign_requests_button_primary_text));
              ((TextView) signRequestActivity.findViewById(R.id.tvSecondaryButton)).setText(signRequestActivity.getString(R.string.label_text_payload_sign_requests_button_secondary_text));
              break;
            }
            default:
              break;
          }
        }
        return;
      }
      case 4: {
        final RequestDetailActivity requestDetailActivity = (RequestDetailActivity) this.target;
        final Request request = (Request) o;
        // The toast is created before the activity leaves, so the confirmation is still on screen
        // after the return to the caller.
        Toast.makeText(requestDetailActivity, requestDetailActivity.getString(R.string.label_request_detail_marked_as_pending_message), Toast.LENGTH_LONG).show();
        final Intent intent = new Intent();
        intent.putExtra("REQUEST_ID", request.getId());
        // The request id goes back under "REQUEST_ID". The result must be set before the activity
        // finishes, or the caller never receives it.
        requestDetailActivity.setResult(Activity.RESULT_OK, intent);
        // Leaving through onBackPressed rather than finish lets any back handling the activity
        // defines run as well.
        requestDetailActivity.onBackPressed();
        return;
      }
      case 3: {
        final GDPRActivity gdprActivity = (GDPRActivity) this.target;
        // true enables accept and reject and hides the more-content indicator; false disables them
        // and shows it. A null value throws NullPointerException on unboxing.
        final Boolean b5 = (Boolean) o;
        ((TwoButtonsLayout) gdprActivity.findViewById(R.id.tblAcceptReject)).setAreButtonsEnabled(b5);
        ((ImageView) gdprActivity.findViewById(R.id.ivMoreContentIndicator)).setVisibility(!b5 ? View.VISIBLE : View.GONE);
        return;
      }
      case 2: {
        final RequestsFragment requestsFragment = (RequestsFragment) this.target;
        final Request request2 = (Request) o;
        // Only the id of the observed request reaches the fragment; the rest of the Request is not
        // used here.
        requestsFragment.launchRequestDetails(request2.getId());
        return;
      }
      case 1: {
        final AppAuthenticationActivity appAuthenticationActivity = (AppAuthenticationActivity) this.target;
        final LockoutState lockoutState = (LockoutState) o;
        // An expired lock ends the screen at once with RESULT_OK and the intent that
        // MainIntentBuilder builds, and no view is touched in that case.
        if (lockoutState instanceof LockoutState.ExpiredLockState) {
          appAuthenticationActivity.setResult(Activity.RESULT_OK, new MainIntentBuilder(false, true, false, 0, 13).build(appAuthenticationActivity));
          appAuthenticationActivity.finish();
          return;
        }
        // Untimed shows the subtitle, hides the failure text and enables the button. Timed shows
        // both texts and passes on remaining seconds and attempt count, leaving the button as it
        // was. Any other state changes nothing.
        if (lockoutState instanceof LockoutState.LockState.UntimedLockState) {
          ((TextView)appAuthenticationActivity.findViewById(R.id.tvSubtitle)).setVisibility(View.VISIBLE);
          ((TextView)appAuthenticationActivity.findViewById(R.id.tvFailedAuthentication)).setVisibility(View.GONE);
          ((MaterialButton)appAuthenticationActivity.findViewById(R.id.btAuthenticate)).setEnabled(true);
        }
        else if (lockoutState instanceof LockoutState.LockState.TimedLockState) {
          final LockoutState.LockState.TimedLockState timedLockState = (LockoutState.LockState.TimedLockState)lockoutState;
          ((TextView)appAuthenticationActivity.findViewById(R.id.tvSubtitle)).setVisibility(View.VISIBLE);
          ((TextView)appAuthenticationActivity.findViewById(R.id.tvFailedAuthentication)).setVisibility(View.VISIBLE);
          appAuthenticationActivity.showFailedAuthentication(timedLockState.remainingSeconds, timedLockState.attemptCount);
          return;
        }
        return;
      }
      case 0: {
        final AccountValidationActivity accountValidationActivity = (AccountValidationActivity) this.target;
        final Boolean b6 = (Boolean) o;
        final ProgressBar progressBar = (ProgressBar) accountValidationActivity.findViewById(R.id.progressBar);
        // true shows the progress bar; false hides it with GONE through ViewKt.setVisible, so it
        // takes no layout space. A null value throws on unboxing.
        ViewKt.setVisible(progressBar, b6);
        return;
      }
    }
  }

  /**
   * Nothing here checks kind against target, so a mismatch only surfaces when the first value
   * arrives.
   */
  public UiCallback(final int kind, final Object target) {
    this.kind = kind;
    this.target = target;
  }

  /** The account validation screen's form: kind 0. */
  public UiCallback(final AccountValidationActivity activity) {
    this(0, activity);
  }
}
