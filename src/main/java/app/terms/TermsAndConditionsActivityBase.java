/*
 * Base for the terms activity that triggers dependency injection once, when the first context
 * becomes available.
 */
package app.terms;

import app.base.BaseActivity;

import com.belnera.certme.ui.onboarding.termsandconditions.TermsAndConditionsActivity;

public abstract class TermsAndConditionsActivityBase extends BaseActivity {
    public boolean injected;

    public TermsAndConditionsActivityBase() {
        this.injected = false;
        // Registering in the constructor puts the listener in place before any context is
        // attached.
        addOnContextAvailableListener(new ActivityInjectionListener(this));
    }

    // Injects the activity only once, the first time a context is available
    @Override // app.base.BaseActivity
    public final void injectIfNeeded() {
        if (!this.injected) {
            // The flag is set first so injection runs once; the cast means only a
            // TermsAndConditionsActivity can be injected, and any other subclass throws
            // ClassCastException.
            this.injected = true;
            ((ActivityInjector) generatedComponent()).injectActivity((TermsAndConditionsActivity) this);
        }
    }
}
