/*
 * Reacts to a service error by showing the no-service dialog, whatever the exception says.
 */
package app.terms;

import app.errordialog.NoServiceDialogController;

import com.belnera.certme.ui.onboarding.termsandconditions.TermsAndConditionsActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ServiceErrorHandler extends Lambda implements Function1 {
    public final TermsAndConditionsActivity activity;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object object) {
        Intrinsics.checkNotNullParameter((Exception) object, "it");
        NoServiceDialogController noServiceDialogController = this.activity.noServiceHandler;
        if (noServiceDialogController != null) {
            noServiceDialogController.showNoServiceDialog();
            return Unit.INSTANCE;
        }
        // An unset noServiceHandler throws UninitializedPropertyAccessException naming it; the
        // throw below is never reached and only satisfies Java's rule that the method must end in
        // a return or throw.
        Intrinsics.throwUninitializedPropertyAccessException("noServiceHandler");
        throw null;
    }

    public ServiceErrorHandler(TermsAndConditionsActivity termsAndConditionsActivity) {
        super(1);
        this.activity = termsAndConditionsActivity;
    }
}
