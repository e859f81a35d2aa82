/*
 * Acts as a one-argument callback that ignores its argument and shows the no-service dialog
 * through the authentication activity's controller.
 */
package app.ui.handlers;

import app.errordialog.NoServiceDialogController;

import com.belnera.certme.ui.appauthentication.AppAuthenticationActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ServiceFailureHandler extends Lambda implements Function1 {
    public final AppAuthenticationActivity activity;

    public ServiceFailureHandler(AppAuthenticationActivity appAuthenticationActivity) {
        super(1);
        this.activity = appAuthenticationActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        NoServiceDialogController noServiceDialogController = this.activity.noServiceHandler;
        if (noServiceDialogController != null) {
            noServiceDialogController.showNoServiceDialog();
            return Unit.INSTANCE;
        }
        // Reached only when the controller was never set. This call throws a Kotlin uninitialized
        // property exception that names the property, so the throw null is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("noServiceHandler");
        throw null;
    }
}
