package app.terms;

import app.errordialog.NoServiceDialogController;

import com.belnera.certme.ui.onboarding.termsandconditions.TermsAndConditionsActivity;

import hh.l_2;
import ih.i_2;
import ih.j_2;
import vg.q_2;

/**
 * Shows the no-service dialog for any exception, whatever its type.
 */
public final class ServiceErrorHandler extends j_2 implements l_2 {
    public final TermsAndConditionsActivity activity;

    @Override // hh.l_2
    public final Object invoke(Object object) {
        i_2.f("it", (Exception) object);
        // noServiceHandler must be set before an error arrives.
        NoServiceDialogController noServiceDialogController = this.activity.noServiceHandler;
        if (noServiceDialogController != null) {
            noServiceDialogController.showNoServiceDialog();
            return q_2.a;
        }
        // When noServiceHandler is null, this call never returns normally and ends in an
        // exception.
        i_2.l("noServiceHandler");
        throw null;
    }

    public ServiceErrorHandler(TermsAndConditionsActivity termsAndConditionsActivity) {
        super(1);
        this.activity = termsAndConditionsActivity;
    }
}
