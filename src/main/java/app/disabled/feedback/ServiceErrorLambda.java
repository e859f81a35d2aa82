/*
 * A one-argument Kotlin function object that, given an exception, shows the no-service dialog
 * through the fragment's noServiceHandler and returns Unit.
 */
package app.disabled.feedback;

import app.errordialog.NoServiceDialogController;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ServiceErrorLambda extends Lambda implements Function1 {
    public final FeedbackDisabledFragment fragment;

    public ServiceErrorLambda(FeedbackDisabledFragment feedbackDisabledFragment) {
        super(1);
        this.fragment = feedbackDisabledFragment;
    }

    @Override
    public final Object invoke(Object exc) {
        // The exception is only cast and null-checked; the same dialog is shown whatever the error
        // is.
        Intrinsics.checkNotNullParameter((Exception) exc, "it");
        NoServiceDialogController noServiceDialogController = this.fragment.noServiceHandler;
        if (noServiceDialogController != null) {
            noServiceDialogController.showNoServiceDialog();
            return Unit.INSTANCE;
        }
        // An unset noServiceHandler raises Kotlin's uninitialized-property exception. Because that
        // call always throws, the throw null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("noServiceHandler");
        throw null;
    }
}
