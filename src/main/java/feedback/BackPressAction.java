/*
 * Zero-argument function that calls onBackPressed on the held FeedbackActivity and returns Unit,
 * so it can be passed wherever a Kotlin no-argument callback is expected.
 */
package feedback;

import com.belnera.certme.ui.feedback.FeedbackActivity;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class BackPressAction extends Lambda<Unit> implements Function0<Unit> {
    public final FeedbackActivity this$0;

    public BackPressAction(FeedbackActivity feedbackActivity) {
        super(0);
        this.this$0 = feedbackActivity;
    }

    @Override
    public final Unit invoke() {
        this.this$0.onBackPressed();
        return Unit.INSTANCE;
    }
}
