/*
 * Callback that starts a request refresh on the activity's DataSyncViewModel with the same
 * arguments that DataSyncActivity.refreshRequests uses; each onStart stores a new one.
 */
package app.datasync;

import com.belnera.certme.ui.common.datasync.DataSyncViewModel;

public final class SyncCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final DataSyncActivity activity;

    public SyncCallback(DataSyncActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        DataSyncViewModel.launchRefreshRequests(activity.getSyncViewModel(), false, 3);
        return kotlin.Unit.INSTANCE;
    }
}
