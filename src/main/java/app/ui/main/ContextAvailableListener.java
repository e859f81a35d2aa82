package app.ui.main;

public final class ContextAvailableListener implements c.b_2 {
    public final InjectableActivity owner;

    public ContextAvailableListener(InjectableActivity injectableActivity) {
        this.owner = injectableActivity;
    }

    /**
     * Runs when the activity's context becomes available.
     */
    @Override
    public final void a() {
        this.owner.injectIfNeeded();
    }
}
