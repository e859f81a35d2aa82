package app.terms;

import com.belnera.certme.ui.onboarding.termsandconditions.TermsAndConditionsActivity;

import hh.a_2;
import ih.j_2;
import vg.q_2;

/**
 * Routes through the activity's onBackPressed so any back handling the activity defines still
 * applies.
 */
public final class BackPressAction extends j_2 implements a_2 {
    public final TermsAndConditionsActivity activity;

    @Override // hh.a_2
    public final Object invoke() {
        this.activity.onBackPressed();
        return q_2.a;
    }

    public BackPressAction(TermsAndConditionsActivity termsAndConditionsActivity) {
        super(0);
        this.activity = termsAndConditionsActivity;
    }
}
