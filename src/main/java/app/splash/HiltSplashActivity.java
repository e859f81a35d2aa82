package app.splash;

import androidx.lifecycle.p0_2;

import components.GeneratedComponent;

import dagger.hilt.android.internal.managers.a_2;

import viewmodels.ViewModelFactories;

/**
 * Hilt base of the splash activity; creates its component once and injects on first context.
 */
public abstract class HiltSplashActivity extends SplashBaseActivity implements GeneratedComponent {
	public final Object componentLock;
	/**
	 * volatile is required for double-checked locking, so other threads see a fully built manager.
	 */
	public volatile a_2 componentManager;
	public boolean injected;

	public HiltSplashActivity() {
		componentLock = new Object();
		injected = false;
		// Injection waits until a context is available, not construction.
		addOnContextAvailableListener(new InjectionListener(this));
	}

	@Override
	public final Object d() {
		// Double-checked creation of the component manager
		if (componentManager == null) {
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = new a_2(this);
				}
			}
		}

		return componentManager.d();
	}

	@Override
	public final p0_2.b_2 getDefaultViewModelProviderFactory() {
		p0_2.b_2 defaultFactory = super.getDefaultViewModelProviderFactory();
		// Wraps the default factory so view models can be created through the component.
		return ViewModelFactories.create(this, defaultFactory);
	}
}
