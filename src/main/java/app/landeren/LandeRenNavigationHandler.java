package app.landeren;

import com.belnera.certme.ui.landeren.activities.landeren.LandeRenActivity;

import app.lanviro.LandeRenEvent;

import hh.l_2;

import ih.i_2;
import ih.j_2;

import vg.q_2;

public final class LandeRenNavigationHandler extends j_2 implements l_2 {
    public final LandeRenActivity activity;

    @Override
    public final Object invoke(final Object o) {
        // The argument must be a LandeRenEvent, or the cast throws ClassCastException.
        // Each event is forwarded unchanged to the activity's handleNavigationEvent.
        final LandeRenEvent landeRenNavigationEvent = (LandeRenEvent) o;
        i_2.f("landeRenNavigationEvent", landeRenNavigationEvent);
        activity.handleNavigationEvent(landeRenNavigationEvent);
        return q_2.a;
    }

    public LandeRenNavigationHandler(LandeRenActivity activity) {
        super(1);
        this.activity = activity;
    }
}
