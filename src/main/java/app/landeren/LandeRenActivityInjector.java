/*
 * Triggers the activity's one-time injection when its context becomes available, by calling
 * injectIfNeeded on the activity it was built with.
 */
package app.landeren;

public final class LandeRenActivityInjector implements androidx.activity.contextaware.OnContextAvailableListener {
    public LandeRenActivityInjector(final LandeRenActivityBase activityBase) {
        activity = activityBase;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        activity.injectIfNeeded();
    }

    public final LandeRenActivityBase activity;
}
