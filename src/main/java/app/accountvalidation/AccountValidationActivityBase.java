/*
 * Base activity that injects its dependencies once its context is available, through a listener
 * registered in the constructor.
 */
package app.accountvalidation;

import app.base.SlideTransitionActivity;

import com.belnera.certme.ui.accountvalidation.AccountValidationActivity;

public abstract class AccountValidationActivityBase extends SlideTransitionActivity {
    public AccountValidationActivityBase() {
        addOnContextAvailableListener(new AccountValidationActivityInjector(this));
    }

    @Override
    public final void injectIfNeeded() {
        // Setting the flag before injecting turns repeat calls into no-ops, and the cast only
        // succeeds when the instance is an AccountValidationActivity.
        if (!injected) {
            injected = true;
            ((AccountValidationInjector) generatedComponent()).inject((AccountValidationActivity) AccountValidationActivityBase.this);
        }
    }

    public boolean injected = false;
}
