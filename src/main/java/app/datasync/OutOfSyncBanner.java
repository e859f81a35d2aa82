package app.datasync;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;

import com.belnera.certme.client.R;
import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.functions.Function0;

/**
 * After a refresh that could not reach the server quietly, a banner that stays says the data may
 * be out of date; its action runs the screen's sync callback.
 */
public final class OutOfSyncBanner implements Observer<Object> {
    public final DataSyncActivity activity;

    public OutOfSyncBanner(DataSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        CoordinatorLayout layout = (CoordinatorLayout) activity.coordinatorLayoutLazy.getValue();
        if (layout == null) {
            return;
        }
        Snackbar.make(layout, R.string.label_out_of_sync_banner_message, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.label_out_of_sync_banner_action, view -> {
                    Object callback = activity.syncCallbackHolder.element;
                    if (callback != null) {
                        ((Function0) callback).invoke();
                    }
                })
                .show();
    }
}
