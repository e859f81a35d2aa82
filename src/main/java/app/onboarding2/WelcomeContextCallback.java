/*
 * Listener that forwards the context-available event to the welcome activity, which runs its
 * guarded injection; the context argument is not read.
 */
package app.onboarding2;

/**
 * Context available listener for {@link BaseWelcomeActivity}.
 */
public final class WelcomeContextCallback implements androidx.activity.contextaware.OnContextAvailableListener {
    public final BaseWelcomeActivity activity;

    public WelcomeContextCallback(BaseWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        activity.injectIfNeeded();
    }
}
