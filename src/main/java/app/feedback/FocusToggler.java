/*
 * Two-argument callback that switches the feedback screen between an editing state and an idle
 * state according to its Boolean first argument. The second argument is cast to Number and read,
 * but its value is not used.
 */
package app.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import com.belnera.certme.client.R;
import com.belnera.certme.ui.postfailurefeedback.PostFailureFeedbackActivity;

public final class FocusToggler extends Lambda implements Function2 {
    public final PostFailureFeedbackActivity activity;

    public FocusToggler(PostFailureFeedbackActivity postFailureFeedbackActivity) {
        super(2);
        this.activity = postFailureFeedbackActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        // A null or non-Boolean first argument throws here, before any view changes.
        boolean booleanValue = ((Boolean) first).booleanValue();
        ((Number) second).intValue();
        // When focused, the image is hidden and the text field takes focus. Otherwise the image
        // shows and focus is cleared.
        PostFailureFeedbackActivity postFailureFeedbackActivity = this.activity;
        ((ImageView) postFailureFeedbackActivity.findView(R.id.ivFeedback)).setVisibility(booleanValue ? View.GONE : View.VISIBLE);
        if (booleanValue) {
            ((EditText) postFailureFeedbackActivity.findView(R.id.etFeedback)).requestFocus();
        } else {
            ((EditText) postFailureFeedbackActivity.findView(R.id.etFeedback)).clearFocus();
        }
        return Unit.INSTANCE;
    }
}
