package app.landeren;

import com.belnera.certme.ui.landeren.activities.landeren.LandeRenActivity;

import app.lanviro.LandeRenEvent;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class LandeRenNavigationHandler extends Lambda implements Function1 {
    public final LandeRenActivity activity;

    @Override
    public final Object invoke(final Object o) {
        // The argument must be a LandeRenEvent, or the cast throws ClassCastException.
        // Each event is forwarded unchanged to the activity's handleNavigationEvent.
        final LandeRenEvent landeRenNavigationEvent = (LandeRenEvent) o;
        Intrinsics.checkNotNullParameter(landeRenNavigationEvent, "landeRenNavigationEvent");
        activity.handleNavigationEvent(landeRenNavigationEvent);
        return Unit.INSTANCE;
    }

    public LandeRenNavigationHandler(LandeRenActivity activity) {
        super(1);
        this.activity = activity;
    }
}
