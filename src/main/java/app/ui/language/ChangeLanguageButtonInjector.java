/*
 * Injection entry point that the button base calls on its generated component.
 */
package app.ui.language;

import com.belnera.certme.ui.onboarding.welcome.parts.ChangeLanguageButton;

public interface ChangeLanguageButtonInjector {
    void injectButton(ChangeLanguageButton button);
}
