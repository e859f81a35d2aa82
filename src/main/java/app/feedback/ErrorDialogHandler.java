package app.feedback;

import androidx.fragment.app.FragmentManager;

import app.core.Unit;
import app.dialog.BaseDialog;
import app.functions.Function1;
import app.runtime.Intrinsics;
import app.runtime.KotlinLambda;
import app.ui2.ErrorDialog;
import app.util.KeyboardUtils;

import com.belnera.certme.ui.postfailurefeedback.PostFailureFeedbackActivity;

public final class ErrorDialogHandler extends KotlinLambda implements Function1 {
    public final PostFailureFeedbackActivity activity;

    public ErrorDialogHandler(PostFailureFeedbackActivity postFailureFeedbackActivity) {
        super(1);
        this.activity = postFailureFeedbackActivity;
    }

    @Override // app.functions.Function1
    public final Object invoke(Object obj) {
        Exception exc = (Exception) obj;
        Intrinsics.checkParameterNotNull("it", exc);
        // The dialog text comes from describeError applied to the exception.
        BaseDialog errorDialog = new ErrorDialog(null, KeyboardUtils.describeError(exc), 1);
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        // Showing needs a non-null fragment manager. A null one fails here.
        Intrinsics.checkValueNotNull("supportFragmentManager", supportFragmentManager);
        // Every error dialog from here uses the same fixed tag string "javaClass".
        errorDialog.show(supportFragmentManager, "javaClass");
        return Unit.INSTANCE;
    }
}
