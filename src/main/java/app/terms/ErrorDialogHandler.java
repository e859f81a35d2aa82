package app.terms;

import androidx.fragment.app.FragmentManager;

import app.ui2.ErrorDialog;

import com.belnera.certme.ui.onboarding.termsandconditions.TermsAndConditionsActivity;

import dialog.BaseDialog;
import hh.l_2;
import ih.i_2;
import ih.j_2;
import util.KeyboardUtils;
import vg.q_2;

/**
 * Shows a new error dialog for every exception, so repeated errors stack dialogs.
 */
public final class ErrorDialogHandler extends j_2 implements l_2 {
    public final TermsAndConditionsActivity activity;

    @Override // hh.l_2
    public final Object invoke(Object object) {
        Exception exception = (Exception) object;
        i_2.f("error", exception);
        // The message text comes from the exception via KeyboardUtils.getErrorMessage.
        BaseDialog baseDialog = new ErrorDialog(null, KeyboardUtils.getErrorMessage(exception), 1);
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        i_2.e("supportFragmentManager", supportFragmentManager);
        // With a null tag, the dialog cannot later be found by tag in the fragment manager.
        baseDialog.show(supportFragmentManager, (String) null);
        return q_2.a;
    }

    public ErrorDialogHandler(TermsAndConditionsActivity termsAndConditionsActivity) {
        super(1);
        this.activity = termsAndConditionsActivity;
    }
}
