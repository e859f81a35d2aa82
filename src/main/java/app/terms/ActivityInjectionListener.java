package app.terms;

import c.b_2;

public final class ActivityInjectionListener implements b_2 {
    public final TermsAndConditionsActivityBase activity;

    public ActivityInjectionListener(TermsAndConditionsActivityBase activity) {
        // Registered by TermsAndConditionsActivityBase in its constructor, so this runs each time
        // the activity gets a context.
        this.activity = activity;
    }

    @Override // c.b_2
    public final void a() {
        // Safe to call repeatedly because the activity injects only on the first call.
        this.activity.injectIfNeeded();
    }
}
