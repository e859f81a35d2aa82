package app.terms;

import androidx.lifecycle.y_2;

import com.belnera.certme.ui.onboarding.termsandconditions.TermsAndConditionsActivity;

import hh.a_2;
import ih.j_2;
import vg.q_2;

/**
 * Marks the legal documents as accepted by setting legalDocsState.data to TRUE.
 */
public final class SetAcceptedAction extends j_2 implements a_2 {
    public final TermsAndConditionsActivity activity;

    @Override // hh.a_2
    public final Object invoke() {
        int i = TermsAndConditionsActivity.INITIAL_VALUE;
        ((y_2) this.activity.getTermsViewModel().legalDocsState.data).i(Boolean.TRUE);
        return q_2.a;
    }

    public SetAcceptedAction(TermsAndConditionsActivity termsAndConditionsActivity) {
        super(0);
        this.activity = termsAndConditionsActivity;
    }
}
