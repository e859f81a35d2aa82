package app.ui.handlers;

import com.belnera.certme.ui.appauthentication.AppAuthenticationActivity;

/**
 * Called once with the activity when its context becomes available.
 */
public interface AuthenticationCallback {
    /**
     * Runs at most once per activity, guarded by AuthenticationActivity.authenticated.
     */
    void onAuthenticated(AppAuthenticationActivity activity);
}
