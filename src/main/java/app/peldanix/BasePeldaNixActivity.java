/*
 * Activity base whose constructor registers a listener that calls injectIfNeeded once a context
 * exists; the flag lets the component inject this activity only on the first call.
 */
package app.peldanix;

import app.base.BaseActivity;

import com.belnera.certme.ui.onboarding.peldanix.PeldaNixActivity;

public abstract class BasePeldaNixActivity extends BaseActivity {
    public boolean injected = false;
    public BasePeldaNixActivity() {
        addOnContextAvailableListener(new PeldaNixInjector(this));
    }
    @Override
    public final void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((PeldaNixComponent) generatedComponent())
                .inject((PeldaNixActivity) this);
        }
    }
}
