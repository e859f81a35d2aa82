/*
 * Listener that calls the activity's injectIfNeeded once a context becomes available; repeated
 * callbacks do no harm because that method checks its flag.
 */
package app.peldanix;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class PeldaNixInjector implements OnContextAvailableListener {
    public final BasePeldaNixActivity activity;
    public PeldaNixInjector(BasePeldaNixActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        activity.injectIfNeeded();
    }
}
