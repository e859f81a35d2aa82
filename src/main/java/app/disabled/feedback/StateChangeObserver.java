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

import ih.i_2;

import vg.q_2;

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
    /**
     * Each kind casts the value to its own type. Every kind above 8 falls to the default branch as
     * a ChatFragment.
     */
    @Override
    public final void onChanged(Object it) {
        switch (this.kind) { case 0:
                FeedbackDisabledFragment feedbackDisabledFragment = (FeedbackDisabledFragment) this.target;
                Boolean bool = (Boolean) it;
                int i = FeedbackDisabledFragment.DEFAULT_FLAG;
                i_2.f("this$0", feedbackDisabledFragment);
                ProgressBar progressBar = (ProgressBar) feedbackDisabledFragment.findCachedView(R.id.pbLoading);
                i_2.e("pbLoading", progressBar);
                i_2.e("it", bool);
                // The progress bar is shown only while loading is true.
                AccountStatusConverter.setVisible(progressBar, bool);
                return;
            case 1:
                PendingLandeRenFragment pendingLandeRenFragment = (PendingLandeRenFragment) this.target;
                VerificationState verificationState = (VerificationState) it;
                int i2 = PendingLandeRenFragment.DEFAULT_CODE;
                i_2.f("this$0", pendingLandeRenFragment);
                // Only UnrecoverableError restarts verification; other states do nothing.
                if (verificationState instanceof VerificationState.ErrorState.UnrecoverableError) {
                    ((DisabledViewModel) pendingLandeRenFragment.disabledViewModel.getValue()).errorSink.i(new Event<>(VerificationNavigationEvent.RESTART));
                    return;
                }
                return;
            case 2:
                AccountFragment accountFragment = (AccountFragment) this.target;
                List list = (List) it;
                int i3 = AccountFragment.DEFAULT_INDEX;
                i_2.f("this$0", accountFragment);
                AppCompatButton button = (AppCompatButton) accountFragment.getCachedView(R.id.btPersonalData);
                boolean z = true;
                // A null or empty list dims the button to 0.5 alpha and disables it. A list with
                // one item gives 1.0 and enabled. Both checks test the same condition and must
                // stay in step.
                boolean z2 = list == null || list.isEmpty();
                button.setAlpha(z2 ? 0.5f : 1.0f);
                AppCompatButton button2 = (AppCompatButton) accountFragment.getCachedView(R.id.btPersonalData);
                if ((list == null || list.isEmpty()) == true) {
                    z = false;
                }
                button2.setEnabled(z);
                return;
            case 3:
                PeldaNixActivity peldaNixActivity = (PeldaNixActivity) this.target;
                Boolean bool2 = (Boolean) it;
                int i4 = PeldaNixActivity.DEFAULT_FLAGS;
                i_2.f("this$0", peldaNixActivity);
                TwoButtonsLayout twoButtonsLayout = (TwoButtonsLayout) peldaNixActivity.findCachedView(R.id.tblAcceptReject);
                i_2.e("it", bool2);
                twoButtonsLayout.setAreButtonsEnabled(bool2);
                ((ImageView) peldaNixActivity.findCachedView(R.id.ivMoreContentIndicator)).setVisibility(bool2.booleanValue() ? 8 : 0);
                return;
            case 4:
                QRActivity qRActivity = (QRActivity) this.target;
                Exception exc = (Exception) it;
                int i5 = QRActivity.DEFAULT_CODE;
                i_2.f("this$0", qRActivity);
                i_2.e("it", exc);
                // A QrDataException gets the invalid-QR dialog. Any other exception gets a generic
                // error dialog with the text from ErrorMessages. Neither dialog is tagged.
                if (exc instanceof QrDataException) {
                    InvalidQrDialog invalidQrDialog = new InvalidQrDialog();
                    FragmentManager supportFragmentManager = qRActivity.getSupportFragmentManager();
                    i_2.e("supportFragmentManager", supportFragmentManager);
                    invalidQrDialog.show(supportFragmentManager, null);
                    return;
                }
                ErrorDialog errorDialog = new ErrorDialog(null, ErrorMessages.messageFor(exc), 1);
                FragmentManager supportFragmentManager2 = qRActivity.getSupportFragmentManager();
                i_2.e("supportFragmentManager", supportFragmentManager2);
                errorDialog.show(supportFragmentManager2, null);
                return;
            case 5:
                SignRequestFragment signRequestFragment = (SignRequestFragment) this.target;
                SignRequest signRequest = (SignRequest) it;
                int i6 = SignRequestFragment.DEFAULT_FLAG;
                i_2.f("this$0", signRequestFragment);
                // A text payload is shown inline. A verification payload starts attribute loading
                // in the view model, which reports through its completion and error live data. Any
                // other request is ignored.
                if (signRequest.isTextPayloadSignRequest()) {
                    PayloadSignRequest asPayloadSignRequest = signRequest.asPayloadSignRequest();
                    ChatMessageBubbleView chatMessageBubbleView = (ChatMessageBubbleView) signRequestFragment.getCmbvPayloadView(R.id.cmbvPayload);
                    ChatMessageBubbleView chatMessageBubbleView2 = (ChatMessageBubbleView) signRequestFragment.getCmbvPayloadView(R.id.cmbvPayload);
                    i_2.e("cmbvPayload", chatMessageBubbleView2);
                    String payload = (String) asPayloadSignRequest.getPayload();
                    i_2.f("message", payload);
                    // Inflated with the bubble as parent but not attached, so setMessageView adds
                    // it.
                    View inflate = LayoutInflater.from(chatMessageBubbleView2.getContext()).inflate(R.layout.view_sign_request_text_payload, chatMessageBubbleView2, false);
                    ((TextView) inflate.findViewById(R.id.tvMessage)).setText(payload);
                    chatMessageBubbleView.setMessageView(inflate);
                    return;
                } else if (signRequest.isVerificationPayloadSignRequest()) {
                    SignRequestViewModel signRequestViewModel = (SignRequestViewModel) signRequestFragment.viewModel.getValue();
                    PayloadSignRequest asPayloadSignRequest2 = signRequest.asPayloadSignRequest();
                    i_2.f("signRequest", asPayloadSignRequest2);
                    signRequestViewModel.launch(signRequestViewModel.completionLive, signRequestViewModel.errorLive, new AttributeLoadCoroutine(signRequestViewModel, asPayloadSignRequest2, null));
                    return;
                } else {
                    return;
                }
            case 6:
                OtpFragment otpFragment = (OtpFragment) this.target;
                q_2 unit = (q_2) it;
                int i7 = OtpFragment.DEFAULT_FLAG;
                i_2.f("this$0", otpFragment);
                // The entered PIN is saved as ack data before the fragment manager call that
                // follows.
                otpFragment.setAckData(String.valueOf(((PinView) otpFragment.findCachedView(R.id.pvOTP)).getText()));
                otpFragment.requireActivity().getSupportFragmentManager().N();
                return;
            case 7:
                ResendFragment resendFragment = (ResendFragment) this.target;
                q_2 unit2 = (q_2) it;
                int i8 = ResendFragment.DEFAULT_FLAG;
                i_2.f("this$0", resendFragment);
                LoadListener loadListener = resendFragment.loadListener;
                // The listener is optional; when it is null, completion is dropped.
                if (loadListener != null) {
                    loadListener.onLoadComplete();
                    return;
                }
                return;
            case 8:
                LandeRenFragment landeRenFragment = (LandeRenFragment) this.target;
                Boolean bool3 = (Boolean) it;
                int i9 = LandeRenFragment.DEFAULT_INT;
                i_2.f("this$0", landeRenFragment);
                // While the value is true, Continue and Cancel are both disabled.
                boolean booleanValue = bool3.booleanValue();
                ((MaterialButton) landeRenFragment.getCachedView(R.id.btContinue)).setEnabled(!booleanValue);
                ((TextView) landeRenFragment.getCachedView(R.id.tvCancel)).setEnabled(!booleanValue);
                return;
            default:
                ChatFragment chatFragment = (ChatFragment) this.target;
                q_2 unit3 = (q_2) it;
                int i10 = ChatFragment.DEFAULT_FLAG;
                i_2.f("this$0", chatFragment);
                // The listener is optional; when it is null, completion is dropped.
                ChatListener chatListener = chatFragment.listener;
                if (chatListener != null) {
                    chatListener.onComplete();
                    return;
                }
                return;
        }
    }

    /**
     * kind picks the branch in onChanged; target must be the class that branch casts to.
     */
    public StateChangeObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
