package feedback;

import app.base.BaseActivity;
import app.errordialog.NoServiceDialogController;

import com.belnera.certme.ui.feedback.FeedbackActivity;

/**
 * The feedback screen's base: injects the screen once, through its component's {@link ActivityAttacher}.
 */
public abstract class FeedbackBaseActivity extends BaseActivity {
    public boolean attached = false;
    public NoServiceDialogController noServiceHandler;

    @Override
    public final void injectIfNeeded() {
        if (!this.attached) {
            this.attached = true;
            ((ActivityAttacher) generatedComponent()).attachTo((FeedbackActivity) this);
        }
    }

    /** The success dialog closed: back to the screen that opened this one. */
    public void dismiss() {
        finish();
    }
}
