package app.peldanix;

import com.belnera.certme.ui.onboarding.peldanix.PeldaNixActivity;

import functions.Function0;

import internal.KotlinLambda;

import runtime.Unit;

/**
 * Calls updateNavigationLock with true; nothing here ever passes false.
 */
public final class LoadingToggleHandler extends KotlinLambda implements Function0 {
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
