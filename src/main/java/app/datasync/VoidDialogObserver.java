/*
 * Observer for DataSyncActivity's status-changed event that shows a CongratulationsDialog on each
 * emission. The emitted value is only cast to Void.
 */
package app.datasync;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import dialogs.BaseDialog;

import ui.congratulations.CongratulationsDialog;

public final class VoidDialogObserver<T> implements Observer {
    public final DataSyncActivity activity;

    public VoidDialogObserver(DataSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        Void it = (Void) value;
        BaseDialog dialog = new CongratulationsDialog();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
        // The dialog is tagged with the literal string javaClass in the fragment manager.
        dialog.show(fragmentManager, "javaClass");
    }
}
