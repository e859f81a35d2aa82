/*
 * Error callback that ignores what the exception says and shows the activity's no-service dialog
 * instead; the exception is only checked for null.
 */
package app.feedback;

import kotlin.Unit;
import app.errordialog.NoServiceDialogController;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.belnera.certme.ui.postfailurefeedback.PostFailureFeedbackActivity;

public final class ErrorHandler extends Lambda implements Function1 {
    public final PostFailureFeedbackActivity activity;

    public ErrorHandler(PostFailureFeedbackActivity postFailureFeedbackActivity) {
        super(1);
        this.activity = postFailureFeedbackActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((Exception) obj, "it");
        NoServiceDialogController noServiceDialogController = this.activity.noServiceHandler;
        if (noServiceDialogController != null) {
            noServiceDialogController.showNoServiceDialog();
            return Unit.INSTANCE;
        }
        // Reached when noServiceHandler is still null. This call throws Kotlin's
        // uninitialized-property exception, so the throw null after it never runs.
        Intrinsics.throwUninitializedPropertyAccessException("noServiceHandler");
        throw null;
    }
}
