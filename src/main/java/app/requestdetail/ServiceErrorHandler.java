/*
 * One-argument Kotlin callback that ignores its argument and shows the no-service dialog through
 * the activity's noServiceHandler controller.
 */
package app.requestdetail;

import app.errordialog.NoServiceDialogController;

import com.belnera.certme.ui.requestdetail.RequestDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ServiceErrorHandler extends Lambda implements Function1 {
    public final RequestDetailActivity activity;

    public ServiceErrorHandler(RequestDetailActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object v) {
        NoServiceDialogController controller = activity.noServiceHandler;
        // noServiceHandler must be set before this runs; if it is still null the Kotlin helper
        // throws UninitializedPropertyAccessException naming the property, so the throw after it
        // is never reached.
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("noServiceHandler");
            throw null;
        }
        controller.showNoServiceDialog();
        return Unit.INSTANCE;
    }
}
