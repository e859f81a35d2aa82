package app.onboarding2;

import android.content.Context;
import android.content.Intent;

import app.navigation.VerificationNavigationEvent;

import com.belnera.certme.ui.onboarding.gdpr.GDPRActivity;
import com.belnera.certme.ui.onboarding.welcome.WelcomeActivity;

import hh.l_2;

import ih.i_2;
import ih.j_2;

import vg.q_2;

public final class NavigationEventHandler extends j_2 implements l_2 {
    public final WelcomeActivity activity;

    public NavigationEventHandler(WelcomeActivity act) {
        super(1);
        this.activity = act;
    }

    @Override
    public final Object invoke(Object value) {
        VerificationNavigationEvent event = (VerificationNavigationEvent) value;
        i_2.f("navigationEvent", event);
        Context context = this.activity;
        // Only the GDPR event starts a screen. Any other event is consumed with no effect.
        if (i_2.a(event, VerificationNavigationEvent.GDPR)) {
            Intent intent = new Intent(context, GDPRActivity.class);
            // READ_ONLY is false, so this opening of GDPRActivity is not read-only.
            intent.putExtra("READ_ONLY", false);
            context.startActivity(intent);
        }
        return q_2.a;
    }
}
