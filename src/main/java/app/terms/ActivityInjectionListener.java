/*
 * Runs the activity's injection when a context becomes available; the base activity registers this
 * listener in its constructor, and the injected flag makes repeat calls do nothing.
 */
package app.terms;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ActivityInjectionListener implements OnContextAvailableListener {
    public final TermsAndConditionsActivityBase activity;

    public ActivityInjectionListener(TermsAndConditionsActivityBase activity) {
        this.activity = activity;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(android.content.Context context) {
        this.activity.injectIfNeeded();
    }
}
