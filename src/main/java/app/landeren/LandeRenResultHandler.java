package app.landeren;

import com.belnera.certme.ui.landeren.activities.landeren.LandeRenActivity;

import app.navigation.VerificationNavigationEvent;

import hh.l_2;

import ih.i_2;
import ih.j_2;

import vg.q_2;

public final class LandeRenResultHandler extends j_2 implements l_2 {
    public final LandeRenActivity activity;

    @Override
    public final Object invoke(final Object o) {
        // The argument must be a VerificationNavigationEvent, or the cast fails. Each event is
        // passed on to the activity's handleAppState.
        final VerificationNavigationEvent it = (VerificationNavigationEvent) o;
        i_2.f("it", it);
        activity.handleAppState(it);
        return q_2.a;
    }

    public LandeRenResultHandler(LandeRenActivity activity) {
        super(1);
        this.activity = activity;
    }
}
