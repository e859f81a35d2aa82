/*
 * Callback that reacts to verification navigation events. Only NAVIGATE_NEXT starts the activity
 * built by ActivityIntentFactory(1) from this activity, with false as the second argument; any
 * other event is ignored.
 */
package app.peldanix;

import com.belnera.certme.ui.onboarding.peldanix.PeldaNixActivity;

import kotlin.jvm.functions.Function1;

import app.ui.handlers.ActivityIntentFactory;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.navigation.VerificationNavigationEvent;

import kotlin.Unit;

public final class NavigationEventHandler extends Lambda implements Function1 {
    public final PeldaNixActivity activity;

    public NavigationEventHandler(PeldaNixActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object param) {
        VerificationNavigationEvent navigationEvent = (VerificationNavigationEvent) param;
        Intrinsics.checkNotNullParameter(navigationEvent, "navigationEvent");
        PeldaNixActivity activity = this.activity;
        activity.getClass();
        // areEqual compares with equals and accepts null, so an equal but distinct event object
        // also triggers navigation.
        if (Intrinsics.areEqual(navigationEvent, VerificationNavigationEvent.NAVIGATE_NEXT)) {
            new ActivityIntentFactory(1).start(activity, false);
        }

        return Unit.INSTANCE;
    }
}
