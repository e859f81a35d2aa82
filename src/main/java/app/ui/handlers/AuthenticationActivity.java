/*
 * Runs a one-time setup step for the authentication activity. The constructor registers a listener
 * that calls injectIfNeeded once a context is available, and the flag makes the component callback
 * run at most once. generatedComponent must implement AuthenticationCallback and the instance must
 * be an AppAuthenticationActivity, or the casts fail.
 */
package app.ui.handlers;

import app.base.BaseActivity;

import com.belnera.certme.ui.appauthentication.AppAuthenticationActivity;

/**
 * Base activity that runs its one-time setup once its context is available.
 */
public abstract class AuthenticationActivity extends BaseActivity {
    public boolean authenticated;

    public AuthenticationActivity() {
        authenticated = false;
        addOnContextAvailableListener(new ContextListener(this));
    }

    @Override
    public final void injectIfNeeded() {
        if (!authenticated) {
            authenticated = true;
            ((AuthenticationCallback) generatedComponent()).onAuthenticated((AppAuthenticationActivity) this);
        }
    }
}
