package app.terms;

import com.belnera.certme.ui.onboarding.termsandconditions.TermsAndConditionsViewModel;

import hh.l_2;
import ih.h_2;
import ih.i_2;
import vg.k_2;

/**
 * Adapts the view model's load(String) into a one-argument function object.
 */
public final class TermsViewModelAction extends h_2 implements l_2 {
    @Override // hh.l_2
    public final Object invoke(Object object) {
        final String str = (String) object;
        i_2.f("p0", str);
        // The load result is wrapped in k_2 rather than returned directly.
        return new k_2<>(((TermsAndConditionsViewModel) this.d).load(str));
    }

    public TermsViewModelAction(TermsAndConditionsViewModel termsAndConditionsViewModel) {
        super(termsAndConditionsViewModel, TermsAndConditionsViewModel.class);
    }
}
