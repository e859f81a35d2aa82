/*
 * Callback that ignores what the exception says and shows the no-service dialog through the held
 * FeedbackActivity's noServiceHandler.
 */
package feedback;

import app.errordialog.NoServiceDialogController;

import com.belnera.certme.ui.feedback.FeedbackActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ServiceErrorHandler extends Lambda<Unit> implements Function1<Exception, Unit> {
    public final FeedbackActivity this$0;

    public ServiceErrorHandler(FeedbackActivity feedbackActivity) {
        super(1);
        this.this$0 = feedbackActivity;
    }

    @Override
    public final Unit invoke(Exception exc) {
        // The exception must still be non-null even though its content is never used.
        Intrinsics.checkNotNullParameter(exc, "it");
        NoServiceDialogController noServiceDialogController = this.this$0.noServiceHandler;
        if (noServiceDialogController != null) {
            noServiceDialogController.showNoServiceDialog();
            return Unit.INSTANCE;
        }
        // Reached only when noServiceHandler was never set, which makes the callback throw.
        Intrinsics.throwUninitializedPropertyAccessException("noServiceHandler");
        throw null;
    }
}
