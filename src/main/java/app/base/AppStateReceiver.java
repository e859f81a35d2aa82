/*
 * Broadcast receiver that BaseActivity registers for ACTION_RECOMPUTE_APP_STATE while resumed; any
 * broadcast it gets calls updateNavigationLock(false) on that activity.
 */
package app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class AppStateReceiver extends BroadcastReceiver {
    public final BaseActivity activity;

    public AppStateReceiver(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.activity.updateNavigationLock(false);
    }
}
