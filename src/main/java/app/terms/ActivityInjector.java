/*
 * Injects a TermsAndConditionsActivity; the base activity calls it through its generated
 * component.
 */
package app.terms;

import com.belnera.certme.ui.onboarding.termsandconditions.TermsAndConditionsActivity;

public interface ActivityInjector {
    void injectActivity(TermsAndConditionsActivity termsAndConditionsActivity);
}
