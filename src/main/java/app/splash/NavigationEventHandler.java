/*
 * Maps each verification navigation event to a screen. MAIN is routed through MainIntentBuilder
 * and NavigationRouter. WELCOME and Disabled start their activity directly and finish the splash
 * screen. Any other event is ignored, and every call returns Unit.
 */
package app.splash;

import android.content.Intent;

import app.ui.main.MainIntentBuilder;

import com.belnera.certme.data.models.AppState;
import com.belnera.certme.ui.disabled.DisabledActivity;
import com.belnera.certme.ui.onboarding.welcome.WelcomeActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import app.navigation.VerificationNavigationEvent;

import app.navigation.IntentProvider;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Handles navigation events and routes to the main, welcome or disabled screen.
 */
public final class NavigationEventHandler extends Lambda implements Function1 {
	public final SplashBaseActivity activity;

	public NavigationEventHandler(SplashBaseActivity activity) {
		super(1);
		this.activity = activity;
	}

	@Override
	public final Object invoke(Object object) {
		VerificationNavigationEvent navigationEvent = (VerificationNavigationEvent) object;
		Intrinsics.checkNotNullParameter(navigationEvent, "navigationEvent");

		SplashBaseActivity activity = this.activity;

		if (Intrinsics.areEqual(navigationEvent, VerificationNavigationEvent.MAIN)) {
			MainIntentBuilder builder = new MainIntentBuilder(false, false, false, 0, 15);

			IntentProvider.NavigationRouter.navigate(builder, activity, true);
		} else if (Intrinsics.areEqual(navigationEvent, VerificationNavigationEvent.WELCOME)) {
			Intent intent = new Intent(activity, WelcomeActivity.class);

			activity.startActivity(intent);
			// Finishing removes the splash screen, so pressing back from the new screen does not
			// return to it.
			activity.finish();
		} else if (navigationEvent instanceof VerificationNavigationEvent.Disabled) {
			AppState appState = ((VerificationNavigationEvent.Disabled) navigationEvent).appState;
			Intrinsics.checkNotNullParameter(appState, "appState");

			Intent intent = new Intent(activity, DisabledActivity.class);
			// The app state is attached under the DISABLED_STATE key so the started screen
			// receives it.
			intent.putExtra("DISABLED_STATE", appState);

			activity.startActivity(intent);
			activity.finish();
		}

		// Reached for every event, including those that match none of the three branches and cause
		// no navigation.
		return Unit.INSTANCE;
	}
}
