/*
 * Wraps a no-argument callback that turns on the authentication activity's navigation lock each
 * time it is invoked, and returns Unit.
 */
package app.ui.handlers;

import com.belnera.certme.ui.appauthentication.AppAuthenticationActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ActivityLockAction extends Lambda implements Function0 {
    public final AppAuthenticationActivity activity;

    public ActivityLockAction(AppAuthenticationActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        activity.updateNavigationLock(true);
        return Unit.INSTANCE;
    }
}
