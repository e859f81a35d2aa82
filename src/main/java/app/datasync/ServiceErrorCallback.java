package app.datasync;

import app.errordialog.NoServiceDialogController;

public final class ServiceErrorCallback extends ih.j_2 implements hh.l_2 {
    public final DataSyncActivity activity;

    public ServiceErrorCallback(DataSyncActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        Exception it = (Exception) value;
        ih.i_2.f("it", it);
        // serviceHandler must already be set by injection. When it is null, throw null raises a
        // NullPointerException and no dialog is shown.
        NoServiceDialogController handler = activity.serviceHandler;
        if (handler == null) {
            ih.i_2.l("noServiceHandler");
            throw null;
        } else {
            handler.showNoServiceDialog();
            return vg.q_2.a;
        }
    }
}
