/*
 * Serves as one LiveData observer class for many screens. The kind given to the constructor picks
 * which screen the stored target is cast to and how the new value updates its views. Kinds 0 to 8
 * each handle one screen, any other kind is treated as the chat fragment, and a target that does
 * not match its kind makes the cast fail. Most branches set visibility or enabled state from a
 * Boolean; others refresh lockout, account, sign request and validated item views.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.ui.actions.AppBarAction;
import app.ui.actions.AppBarConfig;
import app.attribute.AttributeValidator;
import app.disabled.feedback.FeedbackDisabledFragment;
import app.hilt.PendingLandeRenFragment;
import app.ui.listeners.AccountFragment;
import app.lanviro.LandeRenEvent;

import chat.ChatFragment;

import com.belnera.certme.client.R;
import com.belnera.certme.data.models.Account;
import com.belnera.certme.data.models.AccountStatus;
import com.belnera.certme.data.models.SignRequest;
import com.belnera.certme.ui.appauthentication.AppAuthenticationActivity;
import com.belnera.certme.ui.common.ChatMessageBubbleView;
import com.belnera.certme.ui.common.appbar.AppBar;
import com.belnera.certme.ui.main.MainActivity;
import com.belnera.certme.ui.onboarding.termsandconditions.TermsAndConditionsActivity;
import com.belnera.certme.ui.signrequest.signrequestconfirmation.SignRequestConfirmationActivity;
import com.belnera.certme.ui.validateditems.ValidatedItemsActivity;
import com.belnera.certme.ui.landeren.activities.landeren.LandeRenActivity;
import com.google.android.material.button.MaterialButton;

import androidx.core.view.ViewKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.chatmessages.ChatMessageBuilder;

import session.LockoutState;

/**
 * Dispatches observer callbacks based on a kind selector.
 */
public final class ChangeObserver implements Observer {
    /**
     * Selects the branch in onChanged and stays fixed for the observer's lifetime.
     */
    public final int kind;
    /**
     * Holds the screen this observer updates; its type depends on kind.
     */
    public final Object target;

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                AppAuthenticationActivity activity = (AppAuthenticationActivity) this.target;
                Integer seconds = (Integer) obj;
                LockoutState state = activity.getViewModel().getSessionState().getValue();
                // The seconds are used only while the state is a TimedLockState. A null or other
                // state drops the update.
                if (state != null && state instanceof LockoutState.LockState.TimedLockState) {
                    activity.showFailedAuthentication(seconds, state.attemptCount);
                }
                return;
            }
            case 1: {
                FeedbackDisabledFragment fragment = (FeedbackDisabledFragment) this.target;
                // The Boolean is unboxed for setEnabled, so a null value throws. The same value
                // drives both the input and the send button.
                Boolean enabled = (Boolean) obj;
                // requireView throws if the fragment has no view, so this branch must only run
                // while the view exists.
                View view = (EditText) fragment.requireView().findViewById(R.id.etFeedback);
                view.setEnabled(enabled);
                ((MaterialButton) fragment.requireView().findViewById(R.id.btSend)).setEnabled(enabled);
                return;
            }
            case 2: {
                PendingLandeRenFragment fragment = (PendingLandeRenFragment) this.target;
                Boolean loading = (Boolean) obj;
                ProgressBar bar = (ProgressBar) fragment.requireView().findViewById(R.id.progressBar);
                // Shows the progress bar while the value is true and makes it gone otherwise.
                ViewKt.setVisible(bar, loading);
                return;
            }
            case 3: {
                MainActivity activity = (MainActivity) this.target;
                Boolean loading = (Boolean) obj;
                ProgressBar bar = (ProgressBar) activity.findViewById(R.id.progressBar);
                ViewKt.setVisible(bar, loading);
                return;
            }
            case 4: {
                AccountFragment fragment = (AccountFragment) this.target;
                Account account = (Account) obj;
                // A null account leaves every view as it was.
                if (account != null) {
                    // For example, an ACTIVE account hides the validate layout, sets the app bar
                    // action to NONE and shows the suspend and revoke buttons. Any other status
                    // shows the layout, sets UPDATE and hides both buttons.
                    boolean active = false;
                    // Any status other than ACTIVE, including null, counts as not active.
                    if (account.getAccountStatus() == AccountStatus.ACTIVE) {
                        active = true;
                    }
                    ConstraintLayout layout = (ConstraintLayout) fragment.requireView().findViewById(R.id.clValidate);
                    ViewKt.setVisible(layout, !active);
                    AppBar bar = (AppBar) fragment.requireView().findViewById(R.id.appBar);
                    AppBarConfig config = ((AppBar) fragment.requireView().findViewById(R.id.appBar)).getConfig();
                    AppBarAction action;
                    if (active) {
                        action = AppBarAction.NONE;
                    } else {
                        action = AppBarAction.UPDATE;
                    }
                    // Builds a new config from the current one that keeps the title and back
                    // button and changes only the action.
                    bar.setConfig(new AppBarConfig(config.titleResId, action, config.hasBackButton));
                    AppCompatButton suspendButton = (AppCompatButton) fragment.requireView().findViewById(R.id.btSuspendEID);
                    ViewKt.setVisible(suspendButton, active);
                    AppCompatButton revokeButton = (AppCompatButton) fragment.requireView().findViewById(R.id.btRevokeEID);
                    ViewKt.setVisible(revokeButton, active);
                }
                return;
            }
            case 5: {
                TermsAndConditionsActivity activity = (TermsAndConditionsActivity) this.target;
                Boolean loading = (Boolean) obj;
                ProgressBar bar = (ProgressBar) activity.findViewById(R.id.pbLoading);
                ViewKt.setVisible(bar, loading);
                return;
            }
            case 6: {
                SignRequestConfirmationActivity activity = (SignRequestConfirmationActivity) this.target;
                // Expects a non-null request with a service; the service name fills the
                // placeholder in the confirmation subtitle.
                SignRequest request = (SignRequest) obj;
                ((TextView) activity.findViewById(R.id.tvSecondaryText))
                        .setText(activity.getString(R.string.label_sign_requests_confirmation_subtitle,
                                request.getService().getName()));
                return;
            }
            case 7: {
                ValidatedItemsActivity activity = (ValidatedItemsActivity) this.target;
                List list = (List) obj;
                ChatMessageBubbleView view = (ChatMessageBubbleView) activity.findViewById(R.id.cmbvValidatedItems);
                ChatMessageBubbleView bubbleView = (ChatMessageBubbleView) activity.findViewById(R.id.cmbvValidatedItems);
                AttributeValidator attributesService = activity.preferences;
                // preferences must be set before a value arrives. If it is not, a Kotlin
                // uninitialized property exception is thrown and the throw null after it is never
                // reached.
                if (attributesService == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferences");
                    throw null;
                }
                // On each change the bubble gets a message view built from the full list.
                view.setMessageView(ChatMessageBuilder.buildValidatedItems(bubbleView, list, attributesService));
                return;
            }
            case 8: {
                LandeRenActivity activity = (LandeRenActivity) this.target;
                // The observed value is ignored, so any emission, even null, sends the Started
                // event.
                activity.navigateTo(LandeRenEvent.Started.INSTANCE);
                return;
            }
            // Handles every kind outside 0 to 8.
            default: {
                ChatFragment fragment = (ChatFragment) this.target;
                Boolean loading = (Boolean) obj;
                ChatMessageBubbleView view = (ChatMessageBubbleView) fragment.requireView().findViewById(R.id.cmbvVerifiedAttributes);
                boolean booleanValue = loading;
                ProgressBar bar = (ProgressBar) view.findViewById(R.id.progressBar);
                ViewKt.setVisible(bar, booleanValue);
                // While loading, the progress bar inside the verified attributes bubble shows and
                // both action buttons are disabled. When loading ends, the bar hides and the
                // buttons are enabled again.
                boolean enabled = !loading;
                ((MaterialButton) fragment.requireView().findViewById(R.id.btPrimaryAction)).setEnabled(enabled);
                ((TextView) fragment.requireView().findViewById(R.id.tvSecondaryButton)).setEnabled(enabled);
                return;
            }
        }
    }

    public ChangeObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
