package app.ui.injection;

/**
 * Registered for context availability; it runs the activity's one-time injection at that point.
 */
public final class ActivityInjectionCallback implements c.b_2 {
    public final InjectableActivity activity;

    public ActivityInjectionCallback(InjectableActivity injectableActivity) {
        this.activity = injectableActivity;
    }

    @Override
    public final void a() {
        this.activity.injectIfNeeded();
    }
}
