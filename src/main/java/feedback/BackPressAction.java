package feedback;

import com.belnera.certme.ui.feedback.FeedbackActivity;

import ih.Lambda;

import hh.Function0;

import vg.Unit;

/**
 * Forwards to onBackPressed so the activity's usual back handling runs.
 */
public final class BackPressAction extends Lambda implements Function0<Unit> {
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
