package app.terms;

import com.belnera.certme.ui.onboarding.termsandconditions.TermsAndConditionsActivity;

import hh.a_2;
import ih.j_2;
import vg.q_2;

/**
 * Only locks navigation. Nothing in this class unlocks it again.
 */
public final class ShowProgressAction extends j_2 implements a_2 {
    public final TermsAndConditionsActivity activity;

    @Override // hh.a_2
    public final Object invoke() {
        // Passing true locks navigation.
        this.activity.updateNavigationLock(true);
        return q_2.a;
    }

    public ShowProgressAction(TermsAndConditionsActivity termsAndConditionsActivity) {
        super(0);
        this.activity = termsAndConditionsActivity;
    }
}
