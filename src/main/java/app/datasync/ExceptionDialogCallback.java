/*
 * Shows an ErrorDialog holding the exception's message on the activity's support fragment manager.
 * It is one of the three callbacks DataSyncActivity gives ExceptionObserver.
 */
package app.datasync;

import androidx.fragment.app.FragmentManager;

import dialogs.BaseDialog;
import app.ui2.ErrorDialog;
import util.KeyboardUtils;

public final class ExceptionDialogCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final DataSyncActivity activity;

    public ExceptionDialogCallback(DataSyncActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        Exception exception = (Exception) value;
        // A null argument throws here, before any dialog is built, and a value that is not an
        // Exception has already failed the cast above.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "it");
        BaseDialog dialog = new ErrorDialog(null, KeyboardUtils.getErrorMessage(exception), 1);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
        dialog.show(fragmentManager, null);
        // Returns Unit because Function1 has to return a value.
        return kotlin.Unit.INSTANCE;
    }
}
