/*
 * Kotlin function object that turns a VerificationNavigationEvent into navigation from
 * ResumeLandeRenActivity. MAIN_SCREEN goes to the main screen through
 * IntentProvider.NavigationRouter. OTHER_SCREEN starts the screen built by ActivityIntentFactory.
 * A ShowMessageEvent opens PostFailureIntentFactory with the event's message. Any other event is
 * ignored and Unit is returned.
 */
package app.verification;

import android.content.Intent;

import com.belnera.certme.ui.landeren.activities.resumevideoverification.ResumeLandeRenActivity;

import app.ui.handlers.ActivityIntentFactory;
import app.feedback.PostFailureIntentFactory;
import app.ui.main.MainIntentBuilder;

import app.navigation.VerificationNavigationEvent;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.navigation.IntentProvider;

import kotlin.Unit;

public final class NavigationEventHandler extends Lambda implements Function1 {
    public final ResumeLandeRenActivity activity;

    public NavigationEventHandler(ResumeLandeRenActivity resumeLandeRenActivity) {
        super(1);
        this.activity = resumeLandeRenActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        VerificationNavigationEvent verificationNavigationEvent = (VerificationNavigationEvent) obj;
        Intrinsics.checkNotNullParameter(verificationNavigationEvent, "navigationEvent");
        ResumeLandeRenActivity resumeLandeRenActivity = this.activity;
        // Dereferences the activity, so a null activity fails here before any navigation starts.
        resumeLandeRenActivity.getClass();
        if (Intrinsics.areEqual(verificationNavigationEvent, VerificationNavigationEvent.MAIN_SCREEN)) {
            // CLEAR_TOP together with SINGLE_TOP reuses an existing main activity in the task and
            // finishes every activity above it, rather than stacking a new copy.
            IntentProvider.NavigationRouter.navigate(new MainIntentBuilder(false, false, false, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, 7), resumeLandeRenActivity, true);
        } else if (Intrinsics.areEqual(verificationNavigationEvent, VerificationNavigationEvent.OTHER_SCREEN)) {
            new ActivityIntentFactory(3).launch(resumeLandeRenActivity, false);
        } else if (verificationNavigationEvent instanceof VerificationNavigationEvent.ShowMessageEvent) {
            // Only the message carried by the event is passed on to the next screen.
            new PostFailureIntentFactory(((VerificationNavigationEvent.ShowMessageEvent) verificationNavigationEvent).message).launch(resumeLandeRenActivity, false);
        }
        return Unit.INSTANCE;
    }
}
