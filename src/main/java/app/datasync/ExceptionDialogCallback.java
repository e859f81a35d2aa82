package app.datasync;

import androidx.fragment.app.FragmentManager;

import app.dialog.BaseDialog;
import app.ui2.ErrorDialog;
import app.util.KeyboardUtils;

public final class ExceptionDialogCallback extends ih.j_2 implements hh.l_2 {

    public final DataSyncActivity activity;

    public ExceptionDialogCallback(DataSyncActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        Exception exception = (Exception) value;
        ih.i_2.f("it", exception);
        // The message comes from KeyboardUtils.getErrorMessage for the exception received.
        BaseDialog dialog = new ErrorDialog(null, KeyboardUtils.getErrorMessage(exception), 1);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        ih.i_2.e("supportFragmentManager", fragmentManager);
        // A null tag means FragmentManager cannot find this dialog by tag later.
        dialog.show(fragmentManager, null);
        return vg.q_2.a;
    }
}
