/*
 * Click handler for sending the feedback typed on the fragment. It reads the etFeedback field's
 * text and launches a SendFeedbackCoroutine on the fragment's FeedbackDisabledViewModel, passing
 * that view model's loadingLive and errorLive along with the coroutine. The screen state captured
 * at construction goes into the coroutine together with the message.
 */
package app.disabled.feedback;

import android.view.View;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

import com.belnera.certme.client.R;
import com.belnera.certme.ui.disabled.fragments.feedbackdisabled.FeedbackDisabledViewModel;
import app.disabled.coroutines.DisabledUiState;

public final class FeedbackSubmitListener implements View.OnClickListener {
    public final FeedbackDisabledFragment fragment;
    public final DisabledUiState.StandardState screenState;

    public FeedbackSubmitListener(FeedbackDisabledFragment fragment, DisabledUiState.StandardState standardState) {
        this.fragment = fragment;
        this.screenState = standardState;
    }

    @Override
    public final void onClick(View view) {
        int i = FeedbackDisabledFragment.DEFAULT_FLAG;
        FeedbackDisabledFragment feedbackDisabledFragment = this.fragment;
        Intrinsics.checkNotNullParameter(feedbackDisabledFragment, "this$0");
        DisabledUiState.StandardState standardState = this.screenState;
        Intrinsics.checkNotNullParameter(standardState, "$feedbackDisabledScreenState");
        FeedbackDisabledViewModel feedbackViewModel = feedbackDisabledFragment.getFeedbackViewModel();
        // The field is looked up through the fragment's view cache on each click, so the text is
        // read at click time rather than at construction.
        EditText editText = (EditText) feedbackDisabledFragment.findCachedView(R.id.etFeedback);
        // The text is sent exactly as typed. No trimming or blank check happens here; the send
        // button's enabled state is handled by FeedbackTextWatcher.
        String message = editText.getText().toString();
        Intrinsics.checkNotNullParameter(message, "message");
        feedbackViewModel.launch(feedbackViewModel.loadingLive, feedbackViewModel.errorLive, new SendFeedbackCoroutine(feedbackViewModel, message, standardState, null));
    }
}
