package app.peldanix;

import com.belnera.certme.ui.onboarding.peldanix.PeldaNixActivity;

import functions.Function0;

import internal.KotlinLambda;

import runtime.Unit;

/**
 * Delegates to the activity's normal back handling.
 */
public final class BackPressHandler extends KotlinLambda implements Function0 {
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
