/*
 * No-argument callback that posts Boolean.TRUE through postValue on the view model's table.state
 * each time it runs, then returns Unit.
 */
package app.peldanix;

import com.belnera.certme.ui.onboarding.peldanix.PeldaNixActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ProgressStateHandler extends Lambda implements Function0 {
    public final PeldaNixActivity activity;

    public ProgressStateHandler(PeldaNixActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.getPeldaNixViewModel().table.state.postValue(Boolean.TRUE);

        return Unit.INSTANCE;
    }
}
