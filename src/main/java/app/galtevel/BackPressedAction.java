/*
 * A zero-argument Kotlin function object: invoking it calls onBackPressed on the GalteVelActivity
 * given at construction and returns Unit.INSTANCE.
 */
package app.galtevel;

import com.belnera.certme.ui.galtevel.GalteVelActivity;

import kotlin.Unit;

public final class BackPressedAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final GalteVelActivity activity;

    public BackPressedAction(GalteVelActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        this.activity.onBackPressed();
        return Unit.INSTANCE;
    }
}
