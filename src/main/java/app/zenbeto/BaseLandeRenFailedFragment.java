/*
 * Fragment base that sets up Hilt dependency injection for a screen inflated from the
 * fragment_video_verification_failed layout. The component manager is created lazily and then
 * shared. getContext and the layout inflater hand out a Hilt context wrapper around the host
 * context. Both onAttach overloads create that wrapper if it is missing and run injection once,
 * guarded by the injected flag. The default view-model factory is routed through Hilt's fragment
 * factory.
 */
package app.zenbeto;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import com.belnera.certme.client.R;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseLandeRenFailedFragment extends Fragment implements GeneratedComponentManager {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public boolean injected = false;
    public final Object componentLock = new Object();

    public BaseLandeRenFailedFragment() {
        super(R.layout.fragment_video_verification_failed);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field and the lock mean only one manager is created
        // even if several threads reach this point at once.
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
    public final Context getContext() {
        // Before attach, both are null and this returns null; once a wrapper exists it keeps being
        // returned, even if the host context is gone.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        } else {
            if (contextWrapper == null) {
                contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            }
            return contextWrapper;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        // The flag limits injection to a single run across both onAttach overloads and any
        // repeated attach.
        if (!injected) {
            injected = true;
            LandeRenFragmentInjector injector = (LandeRenFragmentInjector) generatedComponent();
            LandeRenFragment fragment = (LandeRenFragment) this;
            injector.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is built on a wrapped context, so views inflated by this fragment get the
        // Hilt-wrapped context.
        return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment that was attached before must come back to the same activity.
        ViewComponentManager.FragmentContextWrapper wrapperContext = contextWrapper;
        Preconditions.checkState(wrapperContext == null
                        || FragmentComponentManager.findActivity(wrapperContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        // Same wrapper creation and one-time injection as the Context overload, so whichever
        // overload runs first does the work.
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        if (!injected) {
            injected = true;
            LandeRenFragmentInjector injector = (LandeRenFragmentInjector) generatedComponent();
            LandeRenFragment fragment = (LandeRenFragment) this;
            injector.inject();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is given the superclass default to fall back on.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
