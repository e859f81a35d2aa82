/*
 * Calls the owning activity's one-time injection as soon as its context becomes available.
 */
package app.ui.main;

public final class ContextAvailableListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final InjectableActivity owner;

    public ContextAvailableListener(InjectableActivity injectableActivity) {
        this.owner = injectableActivity;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        this.owner.injectIfNeeded();
    }
}
