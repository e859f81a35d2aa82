/*
 * Bridges the activity's context-available callback to injection: once the context exists, the
 * listener asks its activity to inject itself if that has not happened yet.
 */
package app.base;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

public final class ActivityContextListener
        implements OnContextAvailableListener {
    public final InjectableActivity activity;

    public ActivityContextListener(final InjectableActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.injectIfNeeded();
    }
}
