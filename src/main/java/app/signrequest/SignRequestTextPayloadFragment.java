/*
 * Base for a fragment built on the sign-request text-payload layout that is wired into Hilt. It
 * lazily creates a fragment component and a context wrapper, and on first attach injects itself as
 * a SignRequestFragment through FragmentInjector. getContext, the layout inflater and the default
 * view-model factory all go through Hilt's fragment managers, so views and view models reach the
 * same component. The component manager is shared behind a lock, while the wrapper and the
 * injected flag are set from lifecycle callbacks.
 */
package app.signrequest;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui2.BaseSecureFragment;

import com.belnera.certme.client.R;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class SignRequestTextPayloadFragment extends BaseSecureFragment implements GeneratedComponentManager<Object> {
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
        // This returns null only while neither a host context nor a wrapper exists. After detach,
        // the wrapper built earlier is still returned.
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
        // On a first attach no wrapper exists yet, so it is built from the host context returned
        // by super.getContext().
        if (contextWrapper == null) {
            Context context1 = super.getContext();
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context1, this);
        }

        // Whichever onAttach overload runs first performs the injection, and the flag keeps a
        // later attach from injecting again.
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((SignRequestFragment) this);
        }
    }


    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated with this inflater see the component-aware context instead of the plain
        // host context.
        return LayoutInflater
                .from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @SuppressWarnings("deprecation")

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A retained fragment must not be re-attached to a different activity.
        Preconditions.checkState(contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
        }

        // This uses the same guard as the Context overload, so running both overloads still
        // injects only once.
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((SignRequestFragment) this);
        }
    }


    public SignRequestTextPayloadFragment() {
        super(R.layout.fragment_sign_request_text_payload);
    }

    @Override
    public final Object generatedComponent() {
        // Once the manager exists, the volatile read skips locking. The second null check under
        // the lock keeps two racing threads from each building a manager.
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
        // Hilt's factory wraps the default one, so view models requested without an explicit
        // factory can receive injected dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, defaultFactory);
    }

}
