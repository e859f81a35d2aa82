/*
 * No-argument callback that locks the activity's navigation. It always passes true and never
 * releases the lock, and it returns Unit as Kotlin function types expect.
 */
package app.feedback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.belnera.certme.ui.postfailurefeedback.PostFailureFeedbackActivity;

public final class LoadingToggler extends Lambda implements Function0 {
    public final PostFailureFeedbackActivity activity;

    public LoadingToggler(PostFailureFeedbackActivity postFailureFeedbackActivity) {
        super(0);
        this.activity = postFailureFeedbackActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.activity.updateNavigationLock(true);
        return Unit.INSTANCE;
    }
}
