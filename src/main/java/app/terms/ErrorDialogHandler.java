/*
 * Shows an exception reported to the terms screen as an ErrorDialog, with the message that
 * KeyboardUtils.getErrorMessage derives from the exception.
 */
package app.terms;

import androidx.fragment.app.FragmentManager;

import app.ui2.ErrorDialog;

import com.belnera.certme.ui.onboarding.termsandconditions.TermsAndConditionsActivity;

import dialogs.BaseDialog;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import util.KeyboardUtils;
import kotlin.Unit;

public final class ErrorDialogHandler extends Lambda implements Function1 {
    public final TermsAndConditionsActivity activity;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object object) {
        Exception exception = (Exception) object;
        // A null error fails this check before any dialog is built.
        Intrinsics.checkNotNullParameter(exception, "error");
        BaseDialog baseDialog = new ErrorDialog(null, KeyboardUtils.getErrorMessage(exception), 1);
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        // With a null tag, the dialog cannot later be found by tag, and each call adds another
        // dialog.
        baseDialog.show(supportFragmentManager, (String) null);
        return Unit.INSTANCE;
    }

    public ErrorDialogHandler(TermsAndConditionsActivity termsAndConditionsActivity) {
        super(1);
        this.activity = termsAndConditionsActivity;
    }
}
