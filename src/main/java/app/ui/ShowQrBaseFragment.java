/*
 * Supplies the Hilt plumbing for the QR display fragment: a lazily built fragment component, a
 * context wrapper that getContext and attach share, one-time field injection on attach, and a
 * view-model factory routed through Hilt. Both onAttach overloads create the wrapper if absent and
 * then inject, with the injected flag keeping injection to one call. The subclass must be
 * ShowQrFragment, since injection casts this to it.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui2.BaseSecureFragment;

import com.belnera.certme.client.R;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ShowQrBaseFragment extends BaseSecureFragment implements GeneratedComponentManager<Object> {
    public ShowQrBaseFragment() {
        super(R.layout.fragment_show_qr);
        injected = false;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field makes the unlocked read safe, and the lock
        // ensures only one FragmentComponentManager is built even when threads race.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null)
                    componentManager = new FragmentComponentManager(this);
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only before any attach, when there is neither a base context nor a wrapper;
        // otherwise it creates the wrapper once and keeps returning it.
        return (super.getContext() == null && contextWrapper == null) ? null : contextWrapper == null ? (contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this)) : contextWrapper;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (contextWrapper == null)
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        // The injected flag makes injectShowQrFragment run at most once per instance, even if both
        // onAttach overloads fire.
        if (!injected) {
            injected = true;
            Injectable injector = (Injectable) generatedComponent();
            // Fails fast when this is not a ShowQrFragment.
            ShowQrFragment fragment = (ShowQrFragment) this;
            injector.injectShowQrFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        var inflater = super.onGetLayoutInflater(savedInstanceState);
        // Rebuilds the inflater over a context wrapper created from the base inflater and this
        // fragment.
        return LayoutInflater.from((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = contextWrapper;
        // A fragment reattached to a different activity fails this check, because the cached
        // wrapper would still point at the old one.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        if (contextWrapper == null)
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        if (!injected) {
            injected = true;
            Injectable injector = (Injectable) generatedComponent();
            // Fails fast when this is not a ShowQrFragment.
            ShowQrFragment fragment = (ShowQrFragment) this;
            injector.injectShowQrFragment();
        }
    }

    /**
     * Created on first attach or getContext and reused afterwards.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Volatile so a fully built manager is visible to threads that skip the lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected;

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
