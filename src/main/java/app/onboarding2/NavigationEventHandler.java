/*
 * Handles a VerificationNavigationEvent for the welcome activity. Only the GDPR event does
 * anything, starting GDPRActivity; every other event is ignored, and Unit is returned in all
 * cases.
 */
package app.onboarding2;

import android.content.Context;
import android.content.Intent;

import app.navigation.VerificationNavigationEvent;

import com.belnera.certme.ui.onboarding.gdpr.GDPRActivity;
import com.belnera.certme.ui.onboarding.welcome.WelcomeActivity;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class NavigationEventHandler extends Lambda implements Function1 {
    public final WelcomeActivity activity;

    public NavigationEventHandler(WelcomeActivity act) {
        super(1);
        this.activity = act;
    }

    @Override
    public final Object invoke(Object value) {
        VerificationNavigationEvent event = (VerificationNavigationEvent) value;
        Intrinsics.checkNotNullParameter(event, "navigationEvent");
        Context context = this.activity;
        // Compared with equals through areEqual; the value is already known to be non-null from
        // the check above.
        if (Intrinsics.areEqual(event, VerificationNavigationEvent.GDPR)) {
            Intent intent = new Intent(context, GDPRActivity.class);
            // Opens the GDPR screen with READ_ONLY set to false.
            intent.putExtra("READ_ONLY", false);
            context.startActivity(intent);
        }
        return Unit.INSTANCE;
    }
}
