/*
 * No-argument callback that forwards to the activity's onBackPressed, so it behaves like a back
 * press on that activity, and then returns Unit.
 */
package app.peldanix;

import com.belnera.certme.ui.onboarding.peldanix.PeldaNixActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class BackPressHandler extends Lambda implements Function0 {
    public final PeldaNixActivity activity;

    public BackPressHandler(PeldaNixActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.onBackPressed();

        return Unit.INSTANCE;
    }
}
