/*
 * Keeps the feedback view model's submitting flag in step with the text field. After each edit the
 * flag becomes true when the text is non-empty and false when it is empty.
 */
package app.feedback;

import android.text.Editable;

import app.ui2.BaseTextWatcher;

import com.belnera.certme.ui.postfailurefeedback.PostFailureFeedbackActivity;
import com.belnera.certme.ui.postfailurefeedback.PostFailureFeedbackViewModel;

public final class FeedbackTextWatcher extends BaseTextWatcher {
    public final PostFailureFeedbackActivity activity;

    public FeedbackTextWatcher(PostFailureFeedbackActivity postFailureFeedbackActivity) {
        this.activity = postFailureFeedbackActivity;
    }

    @Override // app.ui2.BaseTextWatcher
    public final void afterTextChanged(Editable editable) {
        CharSequence charSequence;
        PostFailureFeedbackViewModel viewModel = this.activity.getFeedbackViewModel();
        if (editable != null) {
            charSequence = editable.toString();
        } else {
            charSequence = null;
        }
        // A null Editable leaves the flag unchanged; for example "ok" sets it to true and "" sets
        // it to false.
        if (charSequence == null) {
            viewModel.getClass();
            return;
        }
        viewModel.submitting.setValue(charSequence.length() > 0);
    }
}
