/*
 * Callback that calls updateNavigationLock(true) on its activity; DataSyncActivity passes it to
 * ExceptionObserver for sync errors.
 */
package app.datasync;

public final class RetryCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final DataSyncActivity activity;

    public RetryCallback(DataSyncActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.updateNavigationLock(true);
        return kotlin.Unit.INSTANCE;
    }
}
