/*
 * Makes sure a SignRequestActivity is injected once, as soon as the activity's context becomes
 * available.
 */
package app.signrequest;

import app.base.BaseActivity;

import com.belnera.certme.ui.signrequest.signrequest.SignRequestActivity;

public abstract class SignRequestBaseActivity extends BaseActivity {
    public boolean injected2 = false;

    public SignRequestBaseActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this));
    }

    @Override
    public final void injectIfNeeded() {
        // The flag turns repeated callbacks into no-ops. The casts require the component to
        // implement ActivityInjector and this activity to be a SignRequestActivity.
        if (!injected2) {
            injected2 = true;
            ActivityInjector entryPoint = (ActivityInjector) generatedComponent();
            entryPoint.inject((SignRequestActivity) this);
        }

    }
}
