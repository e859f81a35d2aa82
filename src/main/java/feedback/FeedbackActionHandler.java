/*
 * Zero-argument callback that calls updateNavigationLock on the held FeedbackActivity, always with
 * true, and returns Unit.
 */
package feedback;

import com.belnera.certme.ui.feedback.FeedbackActivity;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class FeedbackActionHandler extends Lambda<Unit> implements Function0<Unit> {
    public final FeedbackActivity this$0;

    public FeedbackActionHandler(FeedbackActivity feedbackActivity) {
        super(0);
        this.this$0 = feedbackActivity;
    }

    @Override
    public final Unit invoke() {
        this.this$0.updateNavigationLock(true);
        return Unit.INSTANCE;
    }
}
