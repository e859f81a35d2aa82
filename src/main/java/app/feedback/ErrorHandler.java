package app.feedback;

import app.core.Unit;
import app.errordialog.NoServiceDialogController;
import app.functions.Function1;
import app.runtime.Intrinsics;
import app.runtime.KotlinLambda;

import com.belnera.certme.ui.postfailurefeedback.PostFailureFeedbackActivity;

public final class ErrorHandler extends KotlinLambda implements Function1 {
    public final PostFailureFeedbackActivity activity;

    public ErrorHandler(PostFailureFeedbackActivity postFailureFeedbackActivity) {
        super(1);
        this.activity = postFailureFeedbackActivity;
    }

    @Override // app.functions.Function1
    public final Object invoke(Object obj) {
        // The exception argument must be non-null.
        Intrinsics.checkParameterNotNull("it", (Exception) obj);
        NoServiceDialogController noServiceDialogController = this.activity.noServiceHandler;
        // noServiceHandler must be set before this runs. If it is still null,
        // throwUninitializedProperty throws, and the following throw is never reached.
        if (noServiceDialogController != null) {
            noServiceDialogController.showNoServiceDialog();
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedProperty("noServiceHandler");
        throw null;
    }
}
