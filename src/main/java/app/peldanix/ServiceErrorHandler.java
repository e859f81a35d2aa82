/*
 * Callback that shows the no-service dialog through the activity's navigationHelper; it only
 * checks that the exception it receives is not null and otherwise does not use it.
 */
package app.peldanix;

import com.belnera.certme.ui.onboarding.peldanix.PeldaNixActivity;

import app.errordialog.NoServiceDialogController;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ServiceErrorHandler extends Lambda implements Function1 {
    public final PeldaNixActivity activity;

    public ServiceErrorHandler(PeldaNixActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object param) {
        Exception error = (Exception) param;
        Intrinsics.checkNotNullParameter(error, "it");
        NoServiceDialogController noServiceHandler = activity.navigationHelper;
        // If the field is still null, the call throws the uninitialized-property exception naming
        // noServiceHandler instead of showing anything.
        if (noServiceHandler != null) {
            noServiceHandler.showNoServiceDialog();

            return Unit.INSTANCE;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("noServiceHandler");

            throw null;
        }
    }
}
