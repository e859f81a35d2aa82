/*
 * Fragment base using the video verification phone preparation layout, wired into Hilt.
 * generatedComponent builds a FragmentComponentManager lazily under a lock. getContext and both
 * onAttach overloads create the context wrapper once, and the first attach injects dependencies by
 * casting the component to FragmentInjector and this object to LandeRenFragment. The layout
 * inflater and the ViewModel factory are both routed through Hilt.
 */
package app.ui.verification;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseFragment;

import dagger.hilt.internal.Preconditions;

import com.belnera.certme.client.R;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Fragment base that wraps its context and injects itself once; only a LandeRenFragment
 * subclass passes the cast.
 */
public abstract class BaseVerificationFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Set on the first injection and never cleared, so a later attach does not inject again.
     */
    public boolean injected = false;

    public BaseVerificationFragment() {
        super(R.layout.fragment_video_verification_preparation_phone);
    }

    /**
     * Returns the generated component for this fragment, creating its manager on first use.
     */
    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The field is volatile, so a thread that sees it non-null also
        // sees a fully built manager, and the second check inside the lock stops two threads from
        // each creating one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // With no base context and no wrapper yet, null is returned, as for a detached fragment.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        // Once created, the same wrapper is returned even if the base context later changes.
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads can run during one attach; the null test and the injected flag
        // keep the wrapper creation and the injection to one time each.
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).injectFragment((LandeRenFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater so views inflated for this fragment get the wrapped context.
        return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when a wrapper already exists and
        // FragmentComponentManager.findActivity(contextWrapper) is not the new activity,
        // that is, when the fragment is attached again to a different activity.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        // Same lazy creation as the Context overload, so whichever overload runs first builds the
        // wrapper.
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).injectFragment((LandeRenFragment) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory to Hilt's fragment factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
