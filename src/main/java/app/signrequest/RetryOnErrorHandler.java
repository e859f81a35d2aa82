/*
 * A one-argument Kotlin function that reacts to any non-null exception by showing
 * SignRequestActivity's no-service dialog.
 */
package app.signrequest;

import app.errordialog.NoServiceDialogController;

import com.belnera.certme.ui.signrequest.signrequest.SignRequestActivity;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class RetryOnErrorHandler extends Lambda implements Function1 {
    public final SignRequestActivity activity;

    public RetryOnErrorHandler(SignRequestActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1) {
        Exception it = (Exception) p1;
        Intrinsics.checkNotNullParameter(it, "it");
        // If noServiceHandler was never set, the call below throws
        // UninitializedPropertyAccessException. The throw null after it only lets the branch end
        // without returning a value.
        NoServiceDialogController _binding = activity.noServiceHandler;
        if (_binding != null) {
            _binding.showNoServiceDialog();
            return Unit.INSTANCE;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("noServiceHandler");
            throw null;
        }
    }
}
