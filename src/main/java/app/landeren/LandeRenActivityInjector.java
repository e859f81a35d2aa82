package app.landeren;

public final class LandeRenActivityInjector implements c.b_2 {
    public LandeRenActivityInjector(final LandeRenActivityBase activityBase) {
        activity = activityBase;
    }

    @Override
    public final void a() {
        activity.injectIfNeeded();
    }

    public final LandeRenActivityBase activity;
}
