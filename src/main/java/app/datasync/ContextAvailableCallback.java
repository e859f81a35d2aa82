package app.datasync;

/**
 * Context available listener for {@link BaseInjectingActivity}.
 */
public final class ContextAvailableCallback implements c.b_2 {
    public final BaseInjectingActivity activity;

    public ContextAvailableCallback(BaseInjectingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        // This may fire more than once. injectIfNeeded keeps injection to a single run.
        activity.injectIfNeeded();
    }
}
