/*
 * Abstract splash activity base that lazily creates one activity component manager per instance.
 * In its constructor it registers a listener that injects the activity when a context first
 * becomes available. It also wraps the default view-model factory in the Hilt activity factory.
 */
package app.splash;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Hilt base of the splash activity; creates its component once and injects on first context.
 */
public abstract class HiltSplashActivity extends SplashBaseActivity implements GeneratedComponentManager<Object> {
	public final Object componentLock;
	/**
	 * Volatile so that the unlocked first check in generatedComponent sees a fully built manager;
	 * componentLock guards its creation.
	 */
	public volatile ActivityComponentManager componentManager;
	/**
	 * Set by InjectionListener so that injection runs at most once per instance.
	 */
	public boolean injected;

	public HiltSplashActivity() {
		componentLock = new Object();
		injected = false;
		addOnContextAvailableListener(new InjectionListener(this));
	}

	@Override
	public final Object generatedComponent() {
		// Double-checked creation of the component manager
		if (componentManager == null) {
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = new ActivityComponentManager(this);
				}
			}
		}

		return componentManager.generatedComponent();
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
		return DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
	}
}
