package app.landeren;

import app.ui.dispatch.BaseLandeRenActivity;

import com.belnera.certme.ui.landeren.activities.landeren.LandeRenActivity;

public abstract class LandeRenActivityBase extends BaseLandeRenActivity {
    public LandeRenActivityBase() {
        // Injection is put off until the context-available callback and does not run during
        // construction.
        addOnContextAvailableListener(new LandeRenActivityInjector(this));
    }

    @Override
    public final void injectIfNeeded() {
        // Injection runs at most once for each instance because the flag is set before inject.
        // Only a LandeRenActivity passes the cast.
        if (!injected) {
            injected = true;
            ((LandeRenInjector) component()).inject((LandeRenActivity) LandeRenActivityBase.this);
        }
    }

    public boolean injected = false;
}
