/*
 * Forwards each VerificationNavigationEvent it receives to the activity's handleAppState and
 * returns Unit, so the activity can be passed where a one-argument Kotlin function is expected.
 */
package app.landeren;

import com.belnera.certme.ui.landeren.activities.landeren.LandeRenActivity;

import app.navigation.VerificationNavigationEvent;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class LandeRenResultHandler extends Lambda implements Function1 {
    public final LandeRenActivity activity;

    @Override
    public final Object invoke(final Object o) {
        // A non-VerificationNavigationEvent argument throws ClassCastException, and a null one
        // fails the Kotlin null check.
        final VerificationNavigationEvent it = (VerificationNavigationEvent) o;
        Intrinsics.checkNotNullParameter(it, "it");
        activity.handleAppState(it);
        return Unit.INSTANCE;
    }

    public LandeRenResultHandler(LandeRenActivity activity) {
        super(1);
        this.activity = activity;
    }
}
