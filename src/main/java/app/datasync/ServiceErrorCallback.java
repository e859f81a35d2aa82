/*
 * Handles an exception by asking the activity's NoServiceDialogController to show its no-service
 * dialog. The exception must be non-null, and its content is not read.
 */
package app.datasync;

import app.errordialog.NoServiceDialogController;

public final class ServiceErrorCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final DataSyncActivity activity;

    public ServiceErrorCallback(DataSyncActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        Exception it = (Exception) value;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        NoServiceDialogController handler = activity.serviceHandler;
        // serviceHandler must be assigned before any error reaches here. If it is null, the call
        // throws an uninitialized-property exception naming noServiceHandler.
        if (handler == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("noServiceHandler");
            throw null;
        } else {
            handler.showNoServiceDialog();
            return kotlin.Unit.INSTANCE;
        }
    }
}
