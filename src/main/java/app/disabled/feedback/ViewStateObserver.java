/*
 * A second LiveData Observer that serves several screens with the same kind and target scheme:
 * onChanged casts the target and the emitted value according to kind and runs that screen's
 * handler. Kinds 0 to 7 cover the feedback, pending verification, main, account, terms, QR,
 * LandeRen and OTP screens, and any other kind covers the chat screen. The handlers reset the
 * feedback field and show a success dialog, post a restart event, update the requests badge,
 * toggle buttons, finish an activity with a result, navigate on timeout or render loaded
 * attributes.
 */
package app.disabled.feedback;

import app.base.AppConstants;
import app.events.Event;
import app.hilt.PendingLandeRenFragment;
import app.ui2.FeedbackSuccessDialog;
import app.ui.listeners.AccountFragment;
import app.lanviro.LandeRenEvent;
import app.verification.service.VerificationState;
import app.attribute.AttributeValidator;
import ui.navigation.BottomNavigationBar;
import ui.navigation.NavigationItemType;
import ui.navigation.NavigationItems;
import app.chatmessages.ChatMessageBuilder;
import app.navigation.VerificationNavigationEvent;
import otp.request.OtpFragment;
import chat.ChatFragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import com.belnera.certme.client.R;
import com.belnera.certme.ui.common.ChatMessageBubbleView;
import com.belnera.certme.ui.common.appbar.AppBar;
import com.belnera.certme.ui.common.twobuttonslayout.TwoButtonsLayout;
import com.belnera.certme.ui.main.MainActivity;
import com.belnera.certme.ui.onboarding.termsandconditions.TermsAndConditionsActivity;
import com.belnera.certme.ui.qr.QRActivity;
import com.belnera.certme.ui.landeren.activities.landeren.LandeRenActivity;

// Shared observer; kind selects the screen whose handler runs, target is that screen.
public final class ViewStateObserver implements Observer { public final int kind; public final Object target;
    @Override
    public final void onChanged(Object it) {
        // Every case either returns or, in case 2, breaks out of the switch at the end of the
        // method, so nothing falls through.
        switch (this.kind) { case 0:
                FeedbackDisabledFragment feedbackDisabledFragment = (FeedbackDisabledFragment) this.target;
                Unit unit = (Unit) it;
                // On success, the feedback field is cleared and its hint is replaced with the
                // success message before FeedbackSuccessDialog is shown on the child fragment
                // manager.
                Intrinsics.checkNotNullParameter(feedbackDisabledFragment, "this$0");
                ((EditText) feedbackDisabledFragment.requireView().findViewById(R.id.etFeedback)).setText("");
                ((EditText) feedbackDisabledFragment.requireView().findViewById(R.id.etFeedback)).setHint(R.string.label_feedback_dialog_success_message);
                FeedbackSuccessDialog feedbackSuccessDialog = new FeedbackSuccessDialog();
                FragmentManager childFragmentManager = feedbackDisabledFragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                feedbackSuccessDialog.show(childFragmentManager, "javaClass");
                return;
            case 1:
                PendingLandeRenFragment pendingLandeRenFragment = (PendingLandeRenFragment) this.target;
                Unit unit2 = (Unit) it;
                Intrinsics.checkNotNullParameter(pendingLandeRenFragment, "this$0");
                // Every emission, whatever it carries, sets a RESTART event on the
                // DisabledViewModel's errorSink.
                pendingLandeRenFragment.getDisabledViewModel().errorSink.setValue(new Event<>(VerificationNavigationEvent.RESTART)); return;
            case 2:
                MainActivity mainActivity = (MainActivity) this.target;
                Integer num = (Integer) it;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // A null count leaves the badge untouched by breaking out of the switch.
                if (num == null) { break; }

                int intValue = num.intValue();
                BottomNavigationBar bottomNavigationBar = mainActivity.getNavigationBar();
                NavigationItemType navigationItemType = NavigationItemType.REQUESTS;
                bottomNavigationBar.getClass();
                Intrinsics.checkNotNullParameter(navigationItemType, "bottomNavigationType");
                // The REQUESTS item's position in AppConstants.menuItems selects the matching
                // child of the bar's container. If that index has no child, getChildAt returns
                // null and the badge is left as it is.
                View childAt = bottomNavigationBar.container.getChildAt(NavigationItems.find(AppConstants.menuItems, navigationItemType).position);
                if (childAt == null) { break; }

                // A count of 5 shows "5", 150 shows "99+", and 0 or less hides the badge.
                if (intValue > 0) {
                    ((TextView) childAt.findViewById(R.id.tvBadge)).setVisibility(View.VISIBLE);
                    if (intValue <= 99) {
                        ((TextView) childAt.findViewById(R.id.tvBadge)).setText(String.valueOf(intValue));
                    } else {
                        ((TextView) childAt.findViewById(R.id.tvBadge)).setText("99+");
                    }
                } else {
                    ((TextView) childAt.findViewById(R.id.tvBadge)).setVisibility(View.GONE);
                }
                return;
            case 3:
                AccountFragment accountFragment = (AccountFragment) this.target;
                Boolean bool = (Boolean) it;
                Intrinsics.checkNotNullParameter(accountFragment, "this$0");
                ((AppBar) accountFragment.requireView().findViewById(R.id.appBar)).setActionIsEnabled(!bool);
                return;
            case 4:
                TermsAndConditionsActivity termsAndConditionsActivity = (TermsAndConditionsActivity) this.target;
                Boolean bool2 = (Boolean) it;
                Intrinsics.checkNotNullParameter(termsAndConditionsActivity, "this$0");
                // This works like the PeldaNix case in StateChangeObserver: true enables
                // accept/reject and hides the more-content indicator, while false disables them
                // and shows it.
                TwoButtonsLayout twoButtonsLayout = (TwoButtonsLayout) termsAndConditionsActivity.findViewCached(R.id.tblAcceptReject);
                Intrinsics.checkNotNullExpressionValue(bool2, "it");
                twoButtonsLayout.setAreButtonsEnabled(bool2);
                ((ImageView) termsAndConditionsActivity.findViewCached(R.id.ivMoreContentIndicator)).setVisibility(bool2.booleanValue() ? View.GONE : View.VISIBLE);
                return;
            case 5:
                // Any emission ends the QR screen with RESULT_OK.
                QRActivity qRActivity = (QRActivity) this.target;
                Unit unit3 = (Unit) it;
                Intrinsics.checkNotNullParameter(qRActivity, "this$0");
                // Finishing hands the result back to the caller.
                qRActivity.setResult(Activity.RESULT_OK);
                qRActivity.finish();
                return;
            case 6:
                // Any emission routes a Timeout event through the activity's navigateTo.
                LandeRenActivity landeRenActivity = (LandeRenActivity) this.target;
                Unit unit4 = (Unit) it;
                Intrinsics.checkNotNullParameter(landeRenActivity, "this$0");
                landeRenActivity.navigateTo(LandeRenEvent.Timeout.INSTANCE); return;
            case 7:
                // Any emission cancels the flow and finishes the host activity, not just this
                // fragment.
                OtpFragment otpFragment = (OtpFragment) this.target;
                Unit unit5 = (Unit) it;
                Intrinsics.checkNotNullParameter(otpFragment, "this$0");
                Activity requireActivity = otpFragment.requireActivity();
                // RESULT_CANCELED is sent with an empty intent.
                requireActivity.setResult(Activity.RESULT_CANCELED, new Intent());
                requireActivity.finish();
                return;
            default:
                ChatFragment chatFragment = (ChatFragment) this.target;
                VerificationState verificationState = (VerificationState) it;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(verificationState, "it");
                // Only LoadedAttributes states are rendered, and other states are ignored. The
                // bubble's message view is built by ChatMessageBuilder from the loaded attributes
                // and the fragment's attributesService.
                if (verificationState instanceof VerificationState.LoadedAttributes) {
                    ChatMessageBubbleView chatMessageBubbleView = (ChatMessageBubbleView) chatFragment.requireView().findViewById(R.id.cmbvVerifiedAttributes);
                    ChatMessageBubbleView chatMessageBubbleView2 = (ChatMessageBubbleView) chatFragment.requireView().findViewById(R.id.cmbvVerifiedAttributes);
                    Intrinsics.checkNotNullExpressionValue(chatMessageBubbleView2, "cmbvVerifiedAttributes");
                    VerificationState.LoadedAttributes loadedAttributes = (VerificationState.LoadedAttributes) verificationState;
                    AttributeValidator attributeValidator = chatFragment.attributesService;
                    // An unset attributesService raises Kotlin's uninitialized-property exception,
                    // so the throw null below it is never reached.
                    if (attributeValidator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("attributesService");
                        throw null;
                    }
                    chatMessageBubbleView.setMessageView(ChatMessageBuilder.buildMessage(chatMessageBubbleView2, loadedAttributes.attributes, attributeValidator));
                    return;
                } else {
                    return;
                }
        }
    }

    /**
     * kind and target are fixed for the observer's life, so each instance serves exactly one
     * screen.
     */
    public ViewStateObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
