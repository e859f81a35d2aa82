/*
 * Listener that injects its HiltSplashActivity the first time a context becomes available; later
 * calls do nothing because the injected flag is already set.
 */
package app.splash;

import com.belnera.certme.ui.onboarding.splashscreen.SplashActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class InjectionListener implements OnContextAvailableListener {
	public final HiltSplashActivity component;

	public InjectionListener(HiltSplashActivity component) {
		this.component = component;
	}

	@Override
	public final void onContextAvailable(android.content.Context context) {
		HiltSplashActivity component = this.component;

		if (!component.injected) {
			// Marks for injection
			component.injected = true;

			// The cast throws ClassCastException if the generated component does not implement
			// ActivityInjector.
			ActivityInjector activityInjector = (ActivityInjector) component.generatedComponent();
			SplashActivity activity = (SplashActivity) component;

			// Injects this activity through the component returned by generatedComponent().
			activityInjector.injectSplashActivity();
		}
	}
}
