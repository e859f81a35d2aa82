/*
 * Fragment base that builds its dependency component lazily, wraps its context and layout inflater
 * so views see that component, and injects the fragment once on attach. getContext, both onAttach
 * overloads and onGetLayoutInflater share the contextWrapper field, which is created only while it
 * is null. The cast in the injection step requires the instance to be an AccountFragment.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class HiltFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Created on first need from the base context and reused afterwards; it stays null until the
     * fragment has a host context.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean injected = false;
    public final Object lock = new Object();
    /**
     * volatile so that the unlocked first null check in generatedComponent sees a manager fully
     * published by another thread.
     */
    public volatile FragmentComponentManager componentManager;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the lock is taken only while the manager is null, and the inner
        // check stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Before attach, with no base context and no wrapper, null is returned instead of a
        // wrapper around null.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
        }
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        // The base onAttach(Context) also calls onAttach(Activity) when the host is an activity,
        // so the wrapper and injection may already be done at this point. The null check and the
        // injected flag keep each to a single run.
        super.onAttach(context);
        if (this.contextWrapper == null) {
            Context baseContext = super.getContext();
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(baseContext, this);
        }
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((AccountFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflaters built here use the wrapped context, so views inflated by this fragment can
        // reach its component.
        return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
        // Fails when an existing wrapper belongs to a different activity than the one now
        // attaching, for example when the fragment outlives its first activity.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
        }
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((AccountFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The base class's factory is passed as the fallback delegate to the fragment factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
