package app.base;

import c.OnContextAvailableListener;

public final class ActivityContextListener
        implements OnContextAvailableListener {
    public final InjectableActivity activity;

    public ActivityContextListener(final InjectableActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void a() {
        this.activity.injectIfNeeded();
    }
}
