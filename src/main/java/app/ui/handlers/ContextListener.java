/*
 * Passes the context-available event to its host activity, which then runs its one-time setup
 * through injectIfNeeded.
 */
package app.ui.handlers;


public final class ContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final AuthenticationActivity host;

    public ContextListener(AuthenticationActivity host) {
        this.host = host;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        host.injectIfNeeded();
    }
}
