/*
 * Activity base that runs a one-time setup step once a context exists: the constructor registers a
 * listener whose callback calls injectIfNeeded, and only that method's first call refreshes the
 * generated component.
 */
package app.galtevel;

import app.base.BaseActivity;

import com.belnera.certme.ui.galtevel.GalteVelActivity;

public abstract class BaseGalteVelActivity extends BaseActivity {
    public boolean injected = false;
    public BaseGalteVelActivity() {
        addOnContextAvailableListener(new GalteVelInjector(this));
    }
    @Override
    public final void injectIfNeeded() {
        if (!injected) {
            injected = true;
            Refreshable refreshable = (Refreshable) generatedComponent();
            GalteVelActivity activity = (GalteVelActivity) this;
            refreshable.refresh();
        }
    }
}
