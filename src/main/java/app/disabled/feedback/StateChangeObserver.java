/*
 * One LiveData Observer class serves several screens. The constructor stores an int kind and a
 * target object, and onChanged casts both the target and the emitted value according to kind
 * before running that screen's handler. Kinds 0 to 8 map to the feedback, pending verification,
 * account, PeldaNix, QR, sign-request, OTP, resend and LandeRen screens, and any other kind maps
 * to the chat screen. Each handler updates its target's views, shows a dialog, launches a
 * view-model coroutine or calls a listener. A target or value of the wrong type fails with a
 * ClassCastException.
 */
package app.disabled.feedback;

import app.hilt.PendingLandeRenFragment;
import app.verification.service.VerificationState;
import app.events.Event;
import app.navigation.VerificationNavigationEvent;
import app.ui2.ErrorDialog;
import qr.InvalidQrDialog;
import utils.ErrorMessages;
import common.AccountStatusConverter;
import app.signrequest.SignRequestFragment;
import app.signrequest.AttributeLoadCoroutine;
import app.ui.listeners.AccountFragment;
import otp.OtpFragment;
import app.inject.ResendFragment;
import app.inject.LoadListener;
import app.ui.verification.LandeRenFragment;
import chat.ChatFragment;
import chat.ChatListener;
import errors.QrDataException;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import com.belnera.certme.client.R;
import com.belnera.certme.data.models.PayloadSignRequest;
import com.belnera.certme.data.models.SignRequest;
import com.belnera.certme.ui.common.ChatMessageBubbleView;
import com.belnera.certme.ui.common.twobuttonslayout.TwoButtonsLayout;
import com.belnera.certme.ui.disabled.DisabledViewModel;
import com.belnera.certme.ui.onboarding.peldanix.PeldaNixActivity;
import com.belnera.certme.ui.qr.QRActivity;
import com.belnera.certme.ui.signrequest.signrequest.SignRequestViewModel;
import com.chaos.view.PinView;
import com.google.android.material.button.MaterialButton;

import java.util.List;

// Shared observer; kind selects the screen whose handler runs, target is that screen.
public final class StateChangeObserver implements Observer { public final int kind; public final Object target;
    @Override
    public final void onChanged(Object it) {
        // Every case returns once its handler is done, so no case falls through into the next.
        switch (this.kind) { case 0:
                FeedbackDisabledFragment feedbackDisabledFragment = (FeedbackDisabledFragment) this.target;
                Boolean bool = (Boolean) it;
                int i = FeedbackDisabledFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(feedbackDisabledFragment, "this$0");
                ProgressBar progressBar = (ProgressBar) feedbackDisabledFragment.findCachedView(R.id.pbLoading);
                Intrinsics.checkNotNullExpressionValue(progressBar, "pbLoading");
                // A null emission fails this check before setVisible is reached. Otherwise the
                // Boolean goes straight to setVisible for the pbLoading bar.
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                AccountStatusConverter.setVisible(progressBar, bool);
                return;
            case 1:
                PendingLandeRenFragment pendingLandeRenFragment = (PendingLandeRenFragment) this.target;
                VerificationState verificationState = (VerificationState) it;
                int i2 = PendingLandeRenFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(pendingLandeRenFragment, "this$0");
                // Only an UnrecoverableError gets a response: a RESTART navigation event, wrapped
                // in Event, goes to the DisabledViewModel's errorSink. Every other state is
                // ignored.
                if (verificationState instanceof VerificationState.ErrorState.UnrecoverableError) {
                    ((DisabledViewModel) pendingLandeRenFragment.disabledViewModel.getValue()).errorSink.i(new Event<>(VerificationNavigationEvent.RESTART));
                    return;
                }
                return;
            case 2:
                AccountFragment accountFragment = (AccountFragment) this.target;
                List list = (List) it;
                int i3 = AccountFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(accountFragment, "this$0");
                AppCompatButton button = (AppCompatButton) accountFragment.getCachedView(R.id.btPersonalData);
                boolean z = true;
                // A null list and an empty list are treated alike. For example, an empty list
                // gives btPersonalData alpha 0.5 and enabled false, while a list of two items
                // gives alpha 1.0 and enabled true.
                boolean z2 = list == null || list.isEmpty();
                button.setAlpha(z2 ? 0.5f : 1.0f);
                AppCompatButton button2 = (AppCompatButton) accountFragment.getCachedView(R.id.btPersonalData);
                // z starts true and is cleared by the same null-or-empty test as the alpha, so the
                // enabled state and the dimming always agree.
                if ((list == null || list.isEmpty()) == true) {
                    z = false;
                }
                button2.setEnabled(z);
                return;
            case 3:
                PeldaNixActivity peldaNixActivity = (PeldaNixActivity) this.target;
                Boolean bool2 = (Boolean) it;
                int i4 = PeldaNixActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(peldaNixActivity, "this$0");
                // True enables the accept/reject buttons and sets the more-content indicator to 8
                // (View.GONE). False disables the buttons and sets the indicator to 0
                // (View.VISIBLE).
                TwoButtonsLayout twoButtonsLayout = (TwoButtonsLayout) peldaNixActivity.findCachedView(R.id.tblAcceptReject);
                Intrinsics.checkNotNullExpressionValue(bool2, "it");
                twoButtonsLayout.setAreButtonsEnabled(bool2);
                ((ImageView) peldaNixActivity.findCachedView(R.id.ivMoreContentIndicator)).setVisibility(bool2.booleanValue() ? 8 : 0);
                return;
            case 4:
                QRActivity qRActivity = (QRActivity) this.target;
                Exception exc = (Exception) it;
                int i5 = QRActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(qRActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(exc, "it");
                // A QrDataException gets the dedicated InvalidQrDialog. Any other exception gets
                // an ErrorDialog whose message comes from ErrorMessages.messageFor. Both dialogs
                // are shown on the activity's support fragment manager with no tag.
                if (exc instanceof QrDataException) {
                    InvalidQrDialog invalidQrDialog = new InvalidQrDialog();
                    FragmentManager supportFragmentManager = qRActivity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                    invalidQrDialog.show(supportFragmentManager, null);
                    return;
                }
                ErrorDialog errorDialog = new ErrorDialog(null, ErrorMessages.messageFor(exc), 1);
                FragmentManager supportFragmentManager2 = qRActivity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager2, "supportFragmentManager");
                errorDialog.show(supportFragmentManager2, null);
                return;
            case 5:
                SignRequestFragment signRequestFragment = (SignRequestFragment) this.target;
                SignRequest signRequest = (SignRequest) it;
                int i6 = SignRequestFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(signRequestFragment, "this$0");
                // A text payload is rendered inline. The layout view_sign_request_text_payload is
                // inflated with cmbvPayload as its layout parent but not attached to it, filled
                // with the payload string, and set as the bubble's message view.
                if (signRequest.isTextPayloadSignRequest()) {
                    PayloadSignRequest asPayloadSignRequest = signRequest.asPayloadSignRequest();
                    ChatMessageBubbleView chatMessageBubbleView = (ChatMessageBubbleView) signRequestFragment.getCmbvPayloadView(R.id.cmbvPayload);
                    ChatMessageBubbleView chatMessageBubbleView2 = (ChatMessageBubbleView) signRequestFragment.getCmbvPayloadView(R.id.cmbvPayload);
                    Intrinsics.checkNotNullExpressionValue(chatMessageBubbleView2, "cmbvPayload");
                    // The payload is cast to String, so a text request whose payload is some other
                    // type fails here.
                    String payload = (String) asPayloadSignRequest.getPayload();
                    Intrinsics.checkNotNullParameter(payload, "message");
                    View inflate = LayoutInflater.from(chatMessageBubbleView2.getContext()).inflate(R.layout.view_sign_request_text_payload, chatMessageBubbleView2, false);
                    ((TextView) inflate.findViewById(R.id.tvMessage)).setText(payload);
                    chatMessageBubbleView.setMessageView(inflate);
                    return;
                } else if (signRequest.isVerificationPayloadSignRequest()) {
                    SignRequestViewModel signRequestViewModel = (SignRequestViewModel) signRequestFragment.viewModel.getValue();
                    PayloadSignRequest asPayloadSignRequest2 = signRequest.asPayloadSignRequest();
                    Intrinsics.checkNotNullParameter(asPayloadSignRequest2, "signRequest");
                    signRequestViewModel.launch(signRequestViewModel.completionLive, signRequestViewModel.errorLive, new AttributeLoadCoroutine(signRequestViewModel, asPayloadSignRequest2, null));
                    return;
                } else {
                    return;
                }
            case 6:
                OtpFragment otpFragment = (OtpFragment) this.target;
                Unit unit = (Unit) it;
                int i7 = OtpFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(otpFragment, "this$0");
                // The entered OTP is stored with setAckData first, and only then is N() called on
                // the host activity's support fragment manager.
                otpFragment.setAckData(String.valueOf(((PinView) otpFragment.findCachedView(R.id.pvOTP)).getText()));
                otpFragment.requireActivity().getSupportFragmentManager().N();
                return;
            case 7:
                ResendFragment resendFragment = (ResendFragment) this.target;
                Unit unit2 = (Unit) it;
                int i8 = ResendFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(resendFragment, "this$0");
                // With no loadListener set, the event is dropped; otherwise onLoadComplete is
                // called.
                LoadListener loadListener = resendFragment.loadListener;
                if (loadListener != null) {
                    loadListener.onLoadComplete();
                    return;
                }
                return;
            case 8:
                LandeRenFragment landeRenFragment = (LandeRenFragment) this.target;
                Boolean bool3 = (Boolean) it;
                int i9 = LandeRenFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(landeRenFragment, "this$0");
                // While the Boolean is true, both btContinue and tvCancel are disabled; false
                // enables both.
                boolean booleanValue = bool3.booleanValue();
                ((MaterialButton) landeRenFragment.getCachedView(R.id.btContinue)).setEnabled(!booleanValue);
                ((TextView) landeRenFragment.getCachedView(R.id.tvCancel)).setEnabled(!booleanValue);
                return;
            default:
                // Any kind outside 0 to 8 lands here, and the target is treated as a ChatFragment.
                ChatFragment chatFragment = (ChatFragment) this.target;
                Unit unit3 = (Unit) it;
                int i10 = ChatFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                // A null listener drops the event without error.
                ChatListener chatListener = chatFragment.listener;
                if (chatListener != null) {
                    chatListener.onComplete();
                    return;
                }
                return;
        }
    }

    /**
     * kind and target are fixed for the observer's life, so one instance serves exactly one
     * screen.
     */
    public StateChangeObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
