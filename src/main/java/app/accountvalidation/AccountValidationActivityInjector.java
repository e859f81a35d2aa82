/*
 * Listener that calls injectIfNeeded on the AccountValidationActivityBase it was built with once
 * that activity's context becomes available, which starts its one-time injection.
 */
package app.accountvalidation;

public final class AccountValidationActivityInjector implements androidx.activity.contextaware.OnContextAvailableListener {
    public AccountValidationActivityInjector(final AccountValidationActivityBase activityBase) {
        activity = activityBase;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        activity.injectIfNeeded();
    }

    public final AccountValidationActivityBase activity;
}
