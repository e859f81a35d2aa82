/*
 * Fragment base that wires itself into Dagger Hilt by hand. The component manager is built lazily
 * under double-checked locking and hands out the generated component, which is cast to
 * HiltInjector to inject the fragment. Both onAttach overloads create the wrapped context once and
 * inject once; the injected flag makes the second path a no-op. getContext, the layout inflater
 * and the default ViewModel factory then all go through Hilt's wrappers, so views and view models
 * created later see the injected context.
 */
package app.inject;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.belnera.certme.client.R;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class BaseHiltFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Volatile so the unlocked first check in generatedComponent() never sees a partly built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    public boolean injected = false;

    public BaseHiltFragment() {
        // Every subclass inflates this one fixed layout.
        super(R.layout.fragment_video_verifiation_create_eid);
    }

    /**
     * Only one manager is ever built, even with concurrent callers, because the null check is
     * repeated under componentLock.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Wraps the context before injecting, and the injected flag stops a second injection when the
     * other onAttach overload has already run.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        if (!injected) {
            injected = true;
            ((HiltInjector) generatedComponent()).inject((ResendFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activityAttached) {
        super.onAttach(activityAttached);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = contextWrapper;
        // Attaching a second time to a different activity fails this check with
        // IllegalStateException, because the existing wrapper stays bound to the first activity.
        dagger.hilt.internal.Preconditions.checkState(
                fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activityAttached,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        if (!injected) {
            injected = true;
            ((HiltInjector) generatedComponent()).inject((ResendFragment) this);
        }
    }

    @Override
    public final Context getContext() {
        // Before the first attach both are null, so null is returned; after detach, super returns
        // null but the old wrapper is still returned.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call builds a new wrapper around the base inflater, so inflated views get a
        // Hilt-aware context.
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory is layered over the default factory from super.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }


}
