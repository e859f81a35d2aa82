package app.ui.handlers;

import contextaware.ContextReadyListener;

public final class ContextListener implements ContextReadyListener {
    public final AuthenticationActivity host;

    public ContextListener(AuthenticationActivity host) {
        this.host = host;
    }

    @Override
    public final void onContextReady() {
        // Repeat calls are harmless, because injectIfNeeded runs its setup only once.
        host.injectIfNeeded();
    }
}
