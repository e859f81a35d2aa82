/*
 * Kotlin function that BaseActivity attaches to its view model's errorSink to act on navigation
 * events. AppDisabled opens DisabledActivity carrying the AppState under the DISABLED_STATE extra,
 * RESTART_APP opens the splash screen in a fresh task, and every other event is ignored; each call
 * returns Unit.
 */
package app.base;

import android.content.Intent;

import app.navigation.VerificationNavigationEvent;

import com.belnera.certme.data.models.AppState;
import com.belnera.certme.ui.disabled.DisabledActivity;
import com.belnera.certme.ui.onboarding.splashscreen.SplashActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NavigationEventHandler extends Lambda implements Function1 {
    public final BaseActivity activity;

    public NavigationEventHandler(BaseActivity baseActivity) {
        super(1);
        this.activity = baseActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        VerificationNavigationEvent event = (VerificationNavigationEvent) obj;
        Intrinsics.checkNotNullParameter(event, "navigationEvent");
        BaseActivity baseActivity = this.activity;
        // getClass() here only forces a NullPointerException if the activity is null.
        baseActivity.getClass();

        if (event instanceof VerificationNavigationEvent.AppDisabled) {
            AppState appState = ((VerificationNavigationEvent.AppDisabled) event).appState;
            Intrinsics.checkNotNullParameter(appState, "appState");

            // XOR with true negates: a DisabledActivity has pendingRefresh true, so it stays open
            // under the new one, while any other activity is finished.
            boolean finishCurrent = baseActivity.getViewModel().pendingRefresh ^ true;

            Intent intent = new Intent(baseActivity, DisabledActivity.class);
            intent.putExtra("DISABLED_STATE", appState);
            baseActivity.startActivity(intent);

            if (finishCurrent) {
                baseActivity.finish();
            }
        } else if (Intrinsics.areEqual(event, VerificationNavigationEvent.RESTART_APP)) {
            Intent intent = new Intent(baseActivity, SplashActivity.class);
            // Clear the existing task so the splash screen starts fresh.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            baseActivity.startActivity(intent);
            baseActivity.finish();
        }

        return Unit.INSTANCE;
    }
}
