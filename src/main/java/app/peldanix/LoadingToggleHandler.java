/*
 * No-argument callback that calls the activity's updateNavigationLock with true each time it runs
 * and returns Unit; it never passes false.
 */
package app.peldanix;

import com.belnera.certme.ui.onboarding.peldanix.PeldaNixActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class LoadingToggleHandler extends Lambda implements Function0 {
    public final PeldaNixActivity activity;

    public LoadingToggleHandler(PeldaNixActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.updateNavigationLock(true);

        return Unit.INSTANCE;
    }
}
