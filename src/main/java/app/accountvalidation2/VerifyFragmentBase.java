/*
 * Hilt dependency-injection scaffolding for the verify screen, which inflates
 * R.layout.fragment_verify. It wraps the fragment's context and layout inflater in Hilt's context
 * wrapper and builds the component lazily. It injects the fragment once, during whichever onAttach
 * overload runs first. The cast in inject means the concrete instance must be an
 * AccountValidationFragment.
 */
package app.accountvalidation2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui2.BaseSecureFragment;

import com.belnera.certme.client.R;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class VerifyFragmentBase extends BaseSecureFragment
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Guards lazy creation of component, together with the volatile field below.
     */
    public final Object componentLock = new Object();

    public volatile FragmentComponentManager component;

    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    public boolean injected = false;

    public VerifyFragmentBase() {
        super(R.layout.fragment_verify);
    }

    @Override
    public final Context getContext() {
        // Before attachment, with no wrapper created yet, there is no context to wrap and null is
        // returned.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        return contextWrapper;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile read skips the lock once the component is set, and
        // the second check inside the lock stops two threads from each creating a manager.
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = new FragmentComponentManager(this);
                }
            }
        }
        return component.generatedComponent();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        // The flag makes injection happen once, even if both onAttach overloads run.
        if (!injected) {
            injected = true;
            ((VerifyInjector) generatedComponent()).inject((AccountValidationFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper frag = contextWrapper;
        // A wrapper from an earlier attach must belong to this same activity; attaching to a
        // different one fails the state check with the message below.
        dagger.hilt.internal.Preconditions.checkState(
                frag == null || FragmentComponentManager.findActivity(frag) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        if (!injected) {
            injected = true;
            ((VerifyInjector) generatedComponent()).inject((AccountValidationFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is rewrapped on each call, so views inflated by this fragment see the Hilt
        // context wrapper.
        return LayoutInflater.from(
                (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models from the default factory go through Hilt's fragment factory, which falls
        // back to the superclass factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
