/*
 * Context-available listener that forwards each callback to its activity's injectIfNeeded, so the
 * activity's own flag decides whether setup runs.
 */
package app.galtevel;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class GalteVelInjector implements OnContextAvailableListener {
    public final BaseGalteVelActivity activity;
    public GalteVelInjector(BaseGalteVelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        activity.injectIfNeeded();
    }
}
