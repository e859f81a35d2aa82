package app.datasync;

public final class RetryCallback extends ih.j_2 implements hh.a_2 {
    public final DataSyncActivity activity;

    public RetryCallback(DataSyncActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Always passes true. This is the retry callback given to ExceptionObserver.
        activity.updateNavigationLock(true);
        return vg.q_2.a;
    }
}
