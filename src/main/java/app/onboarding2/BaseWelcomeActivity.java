package app.onboarding2;

import app.base.BaseActivity;

import com.belnera.certme.ui.onboarding.welcome.WelcomeActivity;

/**
 * {@code BaseWelcomeActivity} to be extended by the welcome screen activity.
 */
public abstract class BaseWelcomeActivity extends BaseActivity {

    public boolean injected9 = false;

    public BaseWelcomeActivity() {
        super();
        // Injection runs once a context is available.
        addOnContextAvailableListener(new WelcomeContextCallback(this));
    }

    @Override
    public final void injectIfNeeded() {
        // The flag is set first, so repeated context-available dispatches inject once.
        if (!injected9) {
            injected9 = true;
            WelcomeInjector injector = (WelcomeInjector) generatedComponent();
            // Throws ClassCastException for any subclass other than WelcomeActivity.
            WelcomeActivity activity = (WelcomeActivity) this;
            injector.injectWelcome();
        }

    }
}
