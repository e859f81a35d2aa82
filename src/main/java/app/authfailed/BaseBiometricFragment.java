/*
 * Base for a failed-authentication dialog that wires Hilt injection into a BaseDialog. Either
 * onAttach overload wraps the fragment's context in a FragmentContextWrapper and injects once,
 * guarded by injected; getContext and onGetLayoutInflater hand out that wrapped context so views
 * and lookups see the fragment's component, and generatedComponent lazily builds the
 * FragmentComponentManager that injection uses.
 */
package app.authfailed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belnera.certme.client.R;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dialogs.BaseDialog;

public abstract class BaseBiometricFragment extends BaseDialog implements GeneratedComponentManager<Object> {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean injected;
    public final Object injectLock;
    /**
     * Created at most once under injectLock; volatile lets the unlocked first check in
     * generatedComponent see a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public BaseBiometricFragment(Integer layoutRes) {
        // Fixed icon, title and retry label; only the layout varies by subclass.
        super(R.drawable.ic_unlocked,
                R.string.error_biometric_authentication_failed,
                R.string.label_general_retry,
                layoutRes);
        injectLock = new Object();
        injected = false;

    }
    @Override
    public final Context getContext() {
        // Returns null only when there is neither a host context nor a wrapper; otherwise the same
        // wrapper is returned each time.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        } else {
            if (contextWrapper == null) {
                contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            } return contextWrapper;
        } }
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (injectLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                } }
        } return componentManager.generatedComponent();
    }


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        } if (!injected) {
            // Setting injected before injecting keeps a second onAttach from injecting again.
            injected = true;
            // The casts require the component to implement AppAuthenticationFailedDialogInjector
            // and this fragment to be an AppAuthenticationFailedDialog; otherwise
            // ClassCastException is thrown.
            AppAuthenticationFailedDialogInjector injector = (AppAuthenticationFailedDialogInjector) this.generatedComponent();
            AppAuthenticationFailedDialog dialog = (AppAuthenticationFailedDialog) this;
            injector.inject();
        }
    }
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater's context so views inflated for this dialog resolve Hilt dependencies
        // through the fragment.
        return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
        // Fails if the fragment is attached again to a different activity than the one its wrapper
        // was built for.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        if (this.contextWrapper == null) {
            Context localContext  = super.getContext();
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(localContext, this);
        }
        if (!this.injected) {
            this.injected = true;
            AppAuthenticationFailedDialogInjector injector = (AppAuthenticationFailedDialogInjector) this.generatedComponent();
            AppAuthenticationFailedDialog dialog = (AppAuthenticationFailedDialog) this;
            injector.inject();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels requested here use Hilt's factory, which falls back to the default one.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
