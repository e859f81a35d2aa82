/*
 * Listener that BaseRequestDetailActivity registers in its constructor; when the context becomes
 * available it calls injectIfNeeded, whose flag makes any later call do nothing.
 */
package app.requestdetail;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class InjectOnContextListener implements OnContextAvailableListener {

    public final BaseRequestDetailActivity activity;

    public InjectOnContextListener(BaseRequestDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        activity.injectIfNeeded();
    }
}
