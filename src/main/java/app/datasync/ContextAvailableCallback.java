/*
 * Listener that forwards the context-available event to the activity it holds, which runs its
 * guarded injection; the context argument is not read.
 */
package app.datasync;

/**
 * Context available listener for {@link BaseInjectingActivity}.
 */
public final class ContextAvailableCallback implements androidx.activity.contextaware.OnContextAvailableListener {
    public final BaseInjectingActivity activity;

    public ContextAvailableCallback(BaseInjectingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        activity.injectIfNeeded();
    }
}
