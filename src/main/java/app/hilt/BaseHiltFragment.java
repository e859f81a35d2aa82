/*
 * Gives a fragment its own dependency-injection component and a context wrapper tied to that
 * component. Both are created lazily and kept for the fragment's lifetime. On attach, the wrapper
 * is built from the host context, and the component is asked to inject the fragment once. After
 * that, getContext, the layout inflater and the default view-model factory all go through Hilt's
 * fragment managers. The component manager is shared state guarded by a lock, while the wrapper
 * and the injected flag are set only from lifecycle callbacks.
 */
package app.hilt;

import app.base.ViewCacheFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseHiltFragment extends ViewCacheFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
	// Component manager, created lazily in #generatedComponent().
	public volatile FragmentComponentManager componentManager;

	// Lock used to ensure that the component is only created once.
	public final Object componentLock = new Object();

	// Context wrapper returned by getContext(), created lazily.
	public ViewComponentManager.FragmentContextWrapper contextWrapper;

	// True if the injection portion of onAttach() has been performed.
	public boolean injected = false;

	@Override
	public Context getContext() {
		// Before the first attach both values are null and this returns null. Once a wrapper
		// exists it is returned even if the host context is gone, for example after detach.
		if (super.getContext() == null && contextWrapper == null) {
			return null;
		}
		if (contextWrapper == null) {
			Context context = super.getContext();
			contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
		}
		return contextWrapper;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		if (contextWrapper == null) {
			Context context1 = super.getContext();
			contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context1, this);
		}
		// Both onAttach overloads run this block, and the flag limits injection to the first
		// attach, so a re-attached fragment keeps its first injected values.
		if (!injected) {
			injected = true;
			// The component from generatedComponent() must implement Injectable, or this cast throws.
			Injectable injector = (Injectable) generatedComponent();
			PendingLandeRenFragment fragment = (PendingLandeRenFragment) this;
			injector.inject();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A retained fragment must not be re-attached to a different activity.
		dagger.hilt.internal.Preconditions.checkState(contextWrapper == null
						|| FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments" +
						" should not be retained."
		);
		// The null check lets whichever overload runs first build the wrapper; the other overload
		// leaves it unchanged.
		if (contextWrapper == null) {
			Context context = super.getContext();
			contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
		}

		if (!injected) {
			injected = true;
			Injectable injector = (Injectable) generatedComponent();
			PendingLandeRenFragment fragment = (PendingLandeRenFragment) this;
			injector.inject();
		}
	}


	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// Wrapping the inflater's context lets views inflated through it reach the fragment's
		// component.
		return LayoutInflater
				.from(FragmentComponentManager.createContextWrapper(inflater, this));
	}


	@Override
	public final Object generatedComponent() {
		// This is double-checked locking. The volatile field makes a manager published by one
		// thread visible to others, and the second check under the lock stops two threads that
		// both saw null from each creating a manager.
		if (componentManager == null) {
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = new FragmentComponentManager(this);
				}
			}
		}
		return componentManager.generatedComponent();
	}


	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
		// Hilt wraps the default factory so that view models obtained through this fragment can
		// receive injected dependencies.
		return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, defaultFactory);
	}
}
