/*
 * Turns each navigation event into a screen change on the main activity. Fixed events compare by
 * equality, while request and disabled events are matched by type and carry their payload. The
 * Disabled case starts the disabled screen and finishes the main activity. Once the branch runs,
 * every event is passed to the sign-request navigator as well, so that handler sees events the
 * branches already handled.
 */
package app.ui.main;

import android.app.Activity;
import android.content.Intent;

import app.galtevel.ActivityLauncher;
import app.dates.DateConverter;
import app.requestflow.RequestNavigator;
import app.signrequest.SignRequestNavigator;
import app.ui.handlers.ActivityIntentFactory;
import app.navigation.VerificationNavigationEvent;

import com.belnera.certme.data.models.AppState;
import com.belnera.certme.ui.disabled.DisabledActivity;
import com.belnera.certme.ui.main.MainActivity;

import kotlin.Unit;

/**
 * Routes each verification navigation event to its screen. Events matching no branch do nothing.
 * The result is always Unit.INSTANCE.
 */
public final class AppStateNavigator extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final MainActivity activity;

    public AppStateNavigator(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    public final Object invoke(Object obj) {
        VerificationNavigationEvent verificationNavigationEvent = (VerificationNavigationEvent) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(verificationNavigationEvent, "it");
        // areEqual uses equals, so the singleton events match by value rather than by identity.
        boolean isGalteVel = kotlin.jvm.internal.Intrinsics.areEqual(verificationNavigationEvent, VerificationNavigationEvent.CHOOSE_VERIFICATION);
        final MainActivity mainActivity = this.activity;
        if (isGalteVel) {
            new ActivityLauncher(0).navigate(mainActivity, false);
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(verificationNavigationEvent, VerificationNavigationEvent.DATE_CONVERSION)) {
            new DateConverter().show(mainActivity, false);
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(verificationNavigationEvent, VerificationNavigationEvent.SCAN_QR)) {
            // Launching through the activity's scanLauncher sends the scanner's result back to
            // that launcher; the target screen is named by class name string.
            mainActivity.scanLauncher.launch(new Intent().setClassName(mainActivity, "com.belnera.certme.ui.qr.QRActivity"));
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(verificationNavigationEvent, VerificationNavigationEvent.HANDLE_INTENT)) {
            new ActivityIntentFactory(3).navigate(mainActivity, false);
        } else if (verificationNavigationEvent instanceof VerificationNavigationEvent.OpenRequest) {
            new RequestNavigator(((VerificationNavigationEvent.OpenRequest) verificationNavigationEvent).request).navigate(mainActivity, false);
        } else if (verificationNavigationEvent instanceof VerificationNavigationEvent.Disabled) {
            // The app state travels with the intent under the DISABLED_STATE extra so the disabled
            // screen can show why.
            final AppState disabledState = ((VerificationNavigationEvent.Disabled) verificationNavigationEvent).appState;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(disabledState, "appState");
            if (mainActivity != null) {
                mainActivity.startActivity(new Intent(mainActivity, (Class<?>) DisabledActivity.class).putExtra("DISABLED_STATE", disabledState));
            }
            // Finishing after startActivity removes the main screen from the back stack, so going
            // back does not return to it.
            if (mainActivity instanceof Activity) {
                mainActivity.finish();
            }
        }
        // Runs for every event after whichever branch matched, including the Disabled case after
        // finish has been called.
        SignRequestNavigator.navigate(mainActivity, verificationNavigationEvent);
        return Unit.INSTANCE;
    }
}
