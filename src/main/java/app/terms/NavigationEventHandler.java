/*
 * Routes navigation events from the terms screen: NEXT starts the main screen, and a Disabled
 * event opens DisabledActivity with the app state. Any other event is ignored.
 */
package app.terms;

import android.content.Intent;

import app.ui.main.MainIntentBuilder;

import com.belnera.certme.data.models.AppState;
import com.belnera.certme.ui.disabled.DisabledActivity;
import com.belnera.certme.ui.onboarding.termsandconditions.TermsAndConditionsActivity;

import app.navigation.VerificationNavigationEvent;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.navigation.IntentProvider;
import kotlin.Unit;

public final class NavigationEventHandler extends Lambda implements Function1 {
    public final TermsAndConditionsActivity activity;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object object) {
        VerificationNavigationEvent navigationEvent = (VerificationNavigationEvent) object;
        Intrinsics.checkNotNullParameter(navigationEvent, "navigationEvent");
        TermsAndConditionsActivity termsAndConditionsActivity = this.activity;
        // NEXT is matched by equality and Disabled by type, because the Disabled event carries an
        // app state.
        if (Intrinsics.areEqual(navigationEvent, VerificationNavigationEvent.NEXT)) {
            IntentProvider.Companion.start(new MainIntentBuilder(false, false, false, 0, 15), termsAndConditionsActivity, true);
        } else if (navigationEvent instanceof VerificationNavigationEvent.Disabled) {
            AppState appState = ((VerificationNavigationEvent.Disabled) navigationEvent).appState;
            Intrinsics.checkNotNullParameter(appState, "appState");
            Intent intent = new Intent(termsAndConditionsActivity, DisabledActivity.class);
            // The app state travels as the DISABLED_STATE extra.
            intent.putExtra("DISABLED_STATE", appState);
            termsAndConditionsActivity.startActivity(intent);
            // Finishing removes the terms screen from the back stack, so pressing back from the
            // disabled screen does not return here.
            termsAndConditionsActivity.finish();
        }
        return Unit.INSTANCE;
    }

    public NavigationEventHandler(TermsAndConditionsActivity termsAndConditionsActivity) {
        super(1);
        this.activity = termsAndConditionsActivity;
    }
}
