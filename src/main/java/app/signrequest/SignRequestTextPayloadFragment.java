package app.signrequest;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.p0_2;

import app.ui2.BaseSecureFragment;

import com.belnera.certme.client.R;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.f_2;

import jf.b_2;

/**
 * Fragment base for the text payload layout. It wraps its context for Hilt and injects itself once
 * as a SignRequestFragment.
 */
public abstract class SignRequestTextPayloadFragment extends BaseSecureFragment implements b_2 {
    // Component manager, created lazily in #d().
    public volatile f_2 componentManager;

    // Lock used to ensure that the component is only created once.
    public final Object componentLock = new Object();

    // Context wrapper returned by getContext(), created lazily.
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    // True if the injection portion of onAttach() has been performed.
    public boolean injected = false;

    @Override
    public Context getContext() {
        // Returns null until a base context exists, instead of wrapping null.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(context, this);
        }
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (contextWrapper == null) {
            Context context1 = super.getContext();
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(context1, this);
        }

        // The flag limits injection to one run if both onAttach overloads fire. The component must
        // implement FragmentInjector and this object must be a SignRequestFragment, or a cast
        // throws.
        if (!injected) {
            injected = true;
            ((FragmentInjector) d()).inject((SignRequestFragment) this);
        }
    }


    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a FragmentContextWrapper bound to this fragment.
        return LayoutInflater
                .from(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @SuppressWarnings("deprecation")

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A retained fragment must not be re-attached to a different activity.
        bp.d_2.o(contextWrapper == null
                        || f_2.b(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        // This overload creates the wrapper if onAttach(Context) has not already done so.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(context, this);
        }

        if (!injected) {
            injected = true;
            ((FragmentInjector) d()).inject((SignRequestFragment) this);
        }
    }


    public SignRequestTextPayloadFragment() {
        super(R.layout.fragment_sign_request_text_payload);
    }

    @Override
    public final Object d() {
        // Double-checked locking on componentLock. The volatile field makes the created manager
        // visible to threads that skip the lock.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new f_2(this);
                }
            }
        }
        return componentManager.d();
    }


    @Override
    public p0_2.b_2 getDefaultViewModelProviderFactory() {
        p0_2.b_2 defaultFactory = super.getDefaultViewModelProviderFactory();
        return hf.a_2.b(this, defaultFactory);
    }

}
