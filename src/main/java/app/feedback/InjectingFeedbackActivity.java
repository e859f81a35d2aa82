/*
 * Base for the feedback activity. It starts injection as soon as a context is available, using a
 * listener registered in the constructor.
 */
package app.feedback;

import app.base.BaseActivity;
import app.errordialog.NoServiceDialogController;

import com.belnera.certme.ui.postfailurefeedback.PostFailureFeedbackActivity;

public abstract class InjectingFeedbackActivity extends BaseActivity {
    public boolean injected = false;
    public NoServiceDialogController noServiceHandler;

    public InjectingFeedbackActivity() {
        addOnContextAvailableListener(new OnContextReadyListener(this));
    }

    @Override // app.base.BaseActivity
    public final void injectIfNeeded() {
        // The flag makes injection run at most once. The cast fails unless this instance is a
        // PostFailureFeedbackActivity.
        if (!this.injected) {
            this.injected = true;
            ((FeedbackNavigator) generatedComponent()).openFeedback((PostFailureFeedbackActivity) this);
        }
    }
}
