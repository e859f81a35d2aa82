/*
 * Injects this activity once a context is available, through the generated component cast to
 * ActivityInjector, so any concrete subclass must be a DataSyncActivity.
 */
package app.datasync;

import app.base.SlideTransitionActivity;

public abstract class BaseInjectingActivity extends SlideTransitionActivity {
    public boolean injected5 = false;

    public BaseInjectingActivity() {
        super();
        // Injection runs once a context is available.
        addOnContextAvailableListener(new ContextAvailableCallback(this));
    }

    @Override
    public void injectIfNeeded() {
        // The flag makes later calls do nothing, so injection happens only on the first call.
        if (!injected5) {
            injected5 = true;
            ((ActivityInjector) generatedComponent()).inject((DataSyncActivity) this);
        }
    }
}
