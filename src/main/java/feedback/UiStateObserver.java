/*
 * One LiveData observer class that serves several screens: observerId picks the branch, and that
 * branch casts this$0 to its screen and the emitted value to its type. Ids 0 to 7 update, in
 * order, the feedback form's loading state, the error dialog's retry button, the sign-request
 * payload bubble, the validated-items list, the resume screen's loading bar, the OTP screen, the
 * resend screen's skip link and the phone-and-consent form. Any other id refreshes the chat
 * presenter. The branches share no state, and each reads the screen's own views or fields on every
 * emission.
 */
package feedback;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.y_2;

import app.compat.ContextCompat;

import app.attribute.AttributeValidator;
import app.chat.ChatFragment;
import app.chat.ChatPresenter;
import app.chatmessages.ChatMessageBuilder;
import app.errordialog.ErrorDialogFragment;
import app.inject.ResendFragment;
import app.otp.OtpFragment;
import app.otp.LandeRenUiState;
import app.signrequest.SignRequestFragment;
import app.ui.verification.LandeRenFragment;
import app.verification.preparation.LandeRenCallbacks;
import app.lanviro.LandeRenEvent;
import app.lanviro.LandeRenState;
import app.views.AccountStatusConverter;

import com.belnera.certme.client.R;
import com.belnera.certme.data.models.Attribute;
import com.belnera.certme.data.models.AttributeDTO;
import com.belnera.certme.ui.common.ChatMessageBubbleView;
import com.belnera.certme.ui.feedback.FeedbackActivity;
import com.belnera.certme.ui.validateditems.ValidatedItemsViewModel;
import com.belnera.certme.ui.landeren.activities.resumevideoverification.ResumeLandeRenActivity;
import com.chaos.view.PinView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

public final class UiStateObserver implements Observer {
    public final int observerId;
    public final Object this$0;

    /**
     * The caller must pair i with the matching owner type, for example id 5 with an OtpFragment; a
     * mismatch fails with ClassCastException on the first emission, not here.
     */
    public UiStateObserver(int i, Object obj) {
        this.observerId = i;
        this.this$0 = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        LandeRenCallbacks landeRenCallbacks;
        View findViewById;
        int i = this.observerId;
        Object obj2 = this.this$0;
        // 0 equals View.VISIBLE; only case 0 uses this value, and it changes it to 8, View.GONE,
        // when not loading.
        int i2 = 0;
        switch (i) {
            case 0:
                FeedbackActivity feedbackActivity = (FeedbackActivity) obj2;
                Boolean isLoading = (Boolean) obj;
                int DEFAULT_RATING = FeedbackActivity.DEFAULT_RATING;
                Intrinsics.checkNotNullParameter(feedbackActivity, "this$0");
                // XOR with true negates the value. While loading, the send button, the message
                // field and star clicks are disabled and the progress bar shows; false enables all
                // three and hides the bar.
                boolean booleanValue = isLoading.booleanValue() ^ true;
                ((MaterialButton) feedbackActivity.findCachedView(R.id.btSend)).setEnabled(booleanValue);
                ((AppCompatEditText) feedbackActivity.findCachedView(R.id.etMessage)).setEnabled(booleanValue);
                ((RatingsAdapter) feedbackActivity.ratingsAdapter.getValue()).enabled = booleanValue;
                ProgressBar progressBar = (ProgressBar) feedbackActivity.findCachedView(R.id.progressBar);
                if (!isLoading.booleanValue()) {
                    i2 = 8;
                }
                progressBar.setVisibility(i2);
                return;
            case 1:
                ErrorDialogFragment errorDialogFragment = (ErrorDialogFragment) obj2;
                Boolean boolean2 = (Boolean) obj;
                int INITIAL_VALUE = ErrorDialogFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(errorDialogFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(boolean2, "it");
                // While loading, the spinner shows, retry and cancel are disabled and the retry
                // text is emptied. Otherwise the spinner turns INVISIBLE (4), keeping its space,
                // and retry gets its label back.
                if (boolean2.booleanValue()) {
                    ((CircularProgressIndicator) errorDialogFragment.findView(R.id.cpiLoading)).setVisibility(0);
                    ((MaterialButton) errorDialogFragment.findView(R.id.btRetry)).setEnabled(false);
                    ((MaterialButton) errorDialogFragment.findView(R.id.btRetry)).setText("");
                    ((TextView) errorDialogFragment.findView(R.id.tvCancel)).setEnabled(false);
                    return;
                }
                ((CircularProgressIndicator) errorDialogFragment.findView(R.id.cpiLoading)).setVisibility(4);
                ((MaterialButton) errorDialogFragment.findView(R.id.btRetry)).setEnabled(true);
                ((MaterialButton) errorDialogFragment.findView(R.id.btRetry)).setText(R.string.label_general_retry);
                ((TextView) errorDialogFragment.findView(R.id.tvCancel)).setEnabled(true);
                return;
            // An empty list leaves the bubble as it was; a non-empty list is rendered into it by
            // ChatMessageBuilder, which also receives the same bubble view and attributesService.
            case 2:
                SignRequestFragment signRequestFragment = (SignRequestFragment) obj2;
                List list = (List) obj;
                int DEFAULT_FLAG = SignRequestFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(signRequestFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(list, "it");
                if (!list.isEmpty()) {
                    ChatMessageBubbleView chatMessageBubbleView = (ChatMessageBubbleView) signRequestFragment.getCmbvPayloadView(R.id.cmbvPayload);
                    ChatMessageBubbleView chatMessageBubbleView2 = (ChatMessageBubbleView) signRequestFragment.getCmbvPayloadView(R.id.cmbvPayload);
                    Intrinsics.checkNotNullExpressionValue(chatMessageBubbleView2, "cmbvPayload");
                    AttributeValidator attributesService = signRequestFragment.attributesService;
                    // attributesService must be injected before the first non-empty list arrives,
                    // or this branch throws.
                    if (attributesService == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("attributesService");
                        throw null;
                    }
                    chatMessageBubbleView.setMessageView(ChatMessageBuilder.buildMessage(chatMessageBubbleView2, list, attributesService));
                    return;
                }
                return;
            // Maps each Attribute to an AttributeDTO and passes the new list to the view model's
            // attributes holder; a 3-item list gives capacity 3 and three DTOs in the same order.
            case 3:
                ValidatedItemsViewModel validatedItemsViewModel2 = (ValidatedItemsViewModel) obj2;
                List list2 = (List) obj;
                y_2 liveData = validatedItemsViewModel2.attributes;
                Intrinsics.checkNotNullExpressionValue(list2, "it");
                List<Attribute> list3 = list2;
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list3, 10));
                for (Attribute attribute : list3) {
                    AttributeDTO fromAttribute = AttributeDTO.Companion.fromAttribute(attribute);
                    arrayList.add(fromAttribute);
                }
                liveData.i(arrayList);
                return;
            case 4:
                ResumeLandeRenActivity resumeLandeRenActivity = (ResumeLandeRenActivity) obj2;
                Boolean boolean3 = (Boolean) obj;
                int DEFAULT_INT = ResumeLandeRenActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(resumeLandeRenActivity, "this$0");
                // The bar is looked up in resultsMap first, and findViewById runs only on a miss,
                // with a non-null hit stored, so the layout is searched once per activity.
                LinkedHashMap map = resumeLandeRenActivity.resultsMap;
                View cachedView = (View) map.get(Integer.valueOf(R.id.pbLoading));
                if (cachedView == null && (findViewById = resumeLandeRenActivity.findViewById(R.id.pbLoading)) != null) {
                    map.put(Integer.valueOf(R.id.pbLoading), findViewById);
                    cachedView = findViewById;
                }
                ProgressBar progressBar3 = (ProgressBar) cachedView;
                // If the layout has no pbLoading, cachedView stays null and this check throws; a
                // null Boolean fails the next check before setVisible runs.
                Intrinsics.checkNotNullExpressionValue(progressBar3, "pbLoading");
                Intrinsics.checkNotNullExpressionValue(boolean3, "it");
                AccountStatusConverter.setVisible(progressBar3, boolean3);
                return;
            case 5:
                OtpFragment otpFragment = (OtpFragment) obj2;
                LandeRenUiState landeRenUiState = (LandeRenUiState) obj;
                int DEFAULT_VALUE = OtpFragment.DEFAULT_VALUE;
                // Every state first refreshes the subtitle with the formatted phone number, and it
                // shows the different-number link only when showRetry is set.
                Intrinsics.checkNotNullParameter(otpFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(landeRenUiState, "it");
                ((TextView) otpFragment.getCachedView(R.id.tvNotificationMessage)).setText(otpFragment.getString(R.string.label_video_verification_otp_subtitle, PhoneNumberUtils.formatNumber(landeRenUiState.phoneNumber, null)));
                ((AppCompatTextView) otpFragment.getCachedView(R.id.atvRetryWithDifferentNumber)).setVisibility(landeRenUiState.showRetry ? 0 : 8);
                // WrongCode puts the entered code back into the pin view, turns its lines red,
                // shows the attempts text and enables continue. getQuantityString picks the plural
                // form from attemptsLeft and also inserts that number, so 2 gives the plural
                // wording with 2.
                if (landeRenUiState instanceof LandeRenUiState.WrongCode) {
                    PinView pinView = (PinView) otpFragment.getCachedView(R.id.pvOTP);
                    LandeRenUiState.WrongCode wrongCode = (LandeRenUiState.WrongCode) landeRenUiState;
                    pinView.setText(wrongCode.code);
                    PinView pinView2 = (PinView) otpFragment.getCachedView(R.id.pvOTP);
                    Context requireContext = otpFragment.requireContext();
                    pinView2.setLineColor(ContextCompat.Api23Impl.getColor(requireContext, R.color.red_DA291C));
                    ((TextView) otpFragment.getCachedView(R.id.tvAttemptsRemaining)).setVisibility(0);
                    ((TextView) otpFragment.getCachedView(R.id.tvAttemptsRemaining)).setText(otpFragment.getResources().getQuantityString(R.plurals.label_video_verification_wrong_code_attempts_left, wrongCode.attemptsLeft, Integer.valueOf(wrongCode.attemptsLeft)));
                    ((MaterialButton) otpFragment.getCachedView(R.id.btContinue)).setEnabled(true);
                    return;
                }
                // Ready and Waiting both reset the lines to white and hide the attempts text; they
                // differ only in the continue button, which Ready enables and Waiting disables.
                if (landeRenUiState instanceof LandeRenUiState.Ready) {
                    PinView pinView3 = (PinView) otpFragment.getCachedView(R.id.pvOTP);
                    Context requireContext2 = otpFragment.requireContext();
                    pinView3.setLineColor(ContextCompat.Api23Impl.getColor(requireContext2, android.R.color.white));
                    ((TextView) otpFragment.getCachedView(R.id.tvAttemptsRemaining)).setVisibility(8);
                    ((MaterialButton) otpFragment.getCachedView(R.id.btContinue)).setEnabled(true);
                    return;
                }
                if (landeRenUiState instanceof LandeRenUiState.Waiting) {
                    PinView pinView4 = (PinView) otpFragment.getCachedView(R.id.pvOTP);
                    Context requireContext3 = otpFragment.requireContext();
                    pinView4.setLineColor(ContextCompat.Api23Impl.getColor(requireContext3, android.R.color.white));
                    ((TextView) otpFragment.getCachedView(R.id.tvAttemptsRemaining)).setVisibility(8);
                    ((MaterialButton) otpFragment.getCachedView(R.id.btContinue)).setEnabled(false);
                    return;
                }
                // Any other state subclass changes only the subtitle and the retry link.
                return;
            // The Unit value carries nothing: every emission shows the skip-waiting text, and this
            // branch never hides it.
            case 6:
                ResendFragment resendFragment = (ResendFragment) obj2;
                Unit unit = (Unit) obj;
                int DEFAULT_VALUE2 = ResendFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(resendFragment, "this$0");
                ((TextView) resendFragment.getCachedView(R.id.tvSkipWaiting)).setVisibility(0);
                return;
            case 7:
                LandeRenFragment landeRenFragment = (LandeRenFragment) obj2;
                LandeRenState landeRenState = (LandeRenState) obj;
                int DEFAULT_INT2 = LandeRenFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(landeRenFragment, "this$0");
                // A non-null phone number is never written into the field here; only the null case
                // touches the field.
                if (landeRenState.phoneNumber == null) {
                    CharSequence text = ((TextInputEditText) landeRenFragment.getCachedView(R.id.etPhoneNumber)).getText();
                    // Without a phone number in the state, leftover input is cleared
                    if (!(text == null || text.length() == 0)) {
                        Editable text2 = ((TextInputEditText) landeRenFragment.getCachedView(R.id.etPhoneNumber)).getText();
                        // getText may return null, which is why it is checked a second time.
                        if (text2 != null) {
                            text2.clear();
                        }
                    }
                }
                ((CheckBox) landeRenFragment.getCachedView(R.id.cbUndergoingVideoIdentificationToObtainCertMEeIDConsent)).setChecked(landeRenState.certMeIdConsent);
                ((MaterialButton) landeRenFragment.getCachedView(R.id.btContinue)).setEnabled(landeRenState.isValidPhoneNumber && landeRenState.certMeIdConsent);
                // Continue needs a valid number and the CertMe consent, but completion also needs
                // the recording consent; a valid number and CertMe consent without recording
                // consent enable the button yet send no event.
                boolean canProceed = false;
                if (landeRenState.isValidPhoneNumber && landeRenState.certMeIdConsent && landeRenState.videoCallRecordingConsent) {
                    canProceed = true;
                }
                // Completed is sent on every emission that meets all three conditions, not only
                // the first, and is skipped while callbacks is null.
                if (canProceed && (landeRenCallbacks = landeRenFragment.callbacks) != null) {
                    landeRenCallbacks.onEvent(LandeRenEvent.Completed.INSTANCE);
                    return;
                }
                return;
            // Every id outside 0 to 7 ends here; the emitted Unit is ignored, and a null presenter
            // means nothing happens.
            default:
                ChatFragment chatFragment = (ChatFragment) obj2;
                Unit unit2 = (Unit) obj;
                int DEFAULT_VALUE3 = ChatFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                ChatPresenter presenter = chatFragment.presenter;
                if (presenter != null) {
                    presenter.refresh();
                    return;
                }
                return;
        }
    }
}
