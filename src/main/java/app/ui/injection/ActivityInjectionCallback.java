/*
 * Context-available listener that triggers the activity's one-time dependency injection once the
 * activity's context exists.
 */
package app.ui.injection;

public final class ActivityInjectionCallback implements androidx.activity.contextaware.OnContextAvailableListener {
    public final InjectableActivity activity;

    public ActivityInjectionCallback(InjectableActivity injectableActivity) {
        this.activity = injectableActivity;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        // Delegates to injectIfNeeded, whose flag makes repeated callbacks harmless.
        this.activity.injectIfNeeded();
    }
}
