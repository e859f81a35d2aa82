package app.onboarding2;

/**
 * Context available listener for {@link BaseWelcomeActivity}.
 */
public final class WelcomeContextCallback implements c.b_2 {
    public final BaseWelcomeActivity activity;

    public WelcomeContextCallback(BaseWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.injectIfNeeded();
    }
}
