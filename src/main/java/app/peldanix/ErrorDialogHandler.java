/*
 * Callback that shows an error dialog for the exception it receives. The message comes from
 * KeyboardUtils.getErrorMessage, the dialog is shown with no tag on the activity's fragment
 * manager, and Unit is returned.
 */
package app.peldanix;

import androidx.fragment.app.FragmentManager;

import com.belnera.certme.ui.onboarding.peldanix.PeldaNixActivity;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import app.ui2.ErrorDialog;

import util.KeyboardUtils;

public final class ErrorDialogHandler extends Lambda implements Function1 {
    public final PeldaNixActivity activity;

    public ErrorDialogHandler(PeldaNixActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object param) {
        Exception error = (Exception) param;
        Intrinsics.checkNotNullParameter(error, "error");
        // The first and last constructor arguments are always null and 1; only the message changes
        // from one error to the next.
        ErrorDialog errorDialog = new ErrorDialog(null, KeyboardUtils.getErrorMessage(error), 1);
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        errorDialog.show(supportFragmentManager, (String) null);

        return Unit.INSTANCE;
    }
}
