/*
 * Hilt base class for RequestsFragment. It wraps the fragment's context and layout inflater in
 * Hilt's fragment context wrapper. It builds the component manager lazily and runs injection once,
 * on whichever onAttach overload comes first. The default ViewModel factory goes through Hilt's
 * fragment factory.
 */
package app.requests;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class RequestFragmentBase extends Fragment implements GeneratedComponentManager {
    /**
     * Created on the first attach, or on the first getContext call after attach, and then reused.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Shared by both onAttach overloads, so injection runs only once even when both are called.
     */
    public boolean injected = false;
    /**
     * volatile so that the double-checked locking in generatedComponent never sees a manager that
     * is only partly built.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();

    @Override
    public final Object generatedComponent() {
        // The first check skips the lock once the manager exists. The second check, inside the
        // lock, stops two threads from both creating a manager.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach there is no base context and no wrapper, so null is returned, the same as
        // a plain Fragment.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        return this.contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this inflater get the Hilt-wrapped context, so they can be
        // injected within this fragment's component.
        return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        if (!this.injected) {
            // The flag is set before inject runs, so a re-entrant attach during injection cannot
            // inject a second time.
            this.injected = true;
            FragmentInjector fragmentInjector = (FragmentInjector) generatedComponent();
            // This cast requires the instance to be a RequestsFragment; any other subclass throws
            // ClassCastException here.
            RequestsFragment requestsFragment = (RequestsFragment) this;
            fragmentInjector.inject();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper2 = this.contextWrapper;
        // Attaching again to a different activity fails with IllegalStateException. The same
        // activity, or no wrapper yet, passes.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.findActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        if (!this.injected) {
            this.injected = true;
            FragmentInjector fragmentInjector = (FragmentInjector) generatedComponent();
            RequestsFragment requestsFragment = (RequestsFragment) this;
            fragmentInjector.inject();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
