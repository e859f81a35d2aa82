package app.peldanix;

import androidx.fragment.app.FragmentManager;

import com.belnera.certme.ui.onboarding.peldanix.PeldaNixActivity;

import functions.Function1;

import internal.Intrinsics;
import internal.KotlinLambda;

import runtime.Unit;

import app.ui2.ErrorDialog;

import utils.KeyboardUtils;

/**
 * Shows an error dialog whose message comes from the exception.
 */
public final class ErrorDialogHandler extends KotlinLambda implements Function1 {
    public final PeldaNixActivity activity;

    public ErrorDialogHandler(PeldaNixActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object param) {
        Exception error = (Exception) param;
        Intrinsics.checkNotNullParameter("error", error);
        ErrorDialog errorDialog = new ErrorDialog(null, KeyboardUtils.getErrorMessage(error), 1);
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        // Throws if the activity has no fragment manager, for example before it is attached.
        Intrinsics.checkNotNullExpressionValue("supportFragmentManager", supportFragmentManager);
        errorDialog.show(supportFragmentManager, (String) null);

        return Unit.INSTANCE;
    }
}
