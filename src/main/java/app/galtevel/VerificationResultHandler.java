package app.galtevel;

import app.launcher.ScreenIntentProvider;
import app.navigation.VerificationChoice;

import com.belnera.certme.ui.galtevel.GalteVelActivity;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/**
 * Acts on the choice made in GalteVelActivity. Only PRIMARY_CHOICE and SECONDARY_CHOICE
 * launch a screen; any other value, including the fragment choices, does nothing.
 */
public final class VerificationResultHandler extends kotlin.jvm.internal.Lambda implements Function1 {
    public final GalteVelActivity activity;

    public VerificationResultHandler(GalteVelActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        VerificationChoice choice = (VerificationChoice) o;
        GalteVelActivity activity = this.activity;
        if (kotlin.jvm.internal.Intrinsics.areEqual(choice, VerificationChoice.PRIMARY_CHOICE)) {
            new androidx.activity.f_2().I(activity, false);
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(choice, VerificationChoice.SECONDARY_CHOICE)) {
            new ScreenIntentProvider(3).launch(activity, false);
        }
        return Unit.INSTANCE;
    }
}
