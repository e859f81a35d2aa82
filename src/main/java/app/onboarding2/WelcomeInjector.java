/*
 * Component interface whose injectWelcome BaseWelcomeActivity calls once, guarded by its flag.
 */
package app.onboarding2;

public interface WelcomeInjector {
    void injectWelcome();
}
