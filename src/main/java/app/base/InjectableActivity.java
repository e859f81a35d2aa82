/*
 * Base activity that injects itself once its context is available. The constructor registers a
 * listener that calls injectIfNeeded, which fetches a lazily built component and asks it to
 * inject. Default view model creation is routed through the Hilt activity factory.
 */
package app.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public final Object lock;
    public volatile ActivityComponentManager componentManager;
    /**
     * Guards injection, so later context-available callbacks do nothing.
     */
    public boolean injected = false;

    public InjectableActivity() {
        super();
        this.lock = new Object();
        this.addOnContextAvailableListener(new ActivityContextListener(this));
    }

    /**
     * inject if needed
     */
    public void injectIfNeeded() {
        if (injected)
            return;
        // Set before injecting, so a second call returns at once, even one made during injection.
        injected = true;
        BaseActivityInjector injector = (BaseActivityInjector) generatedComponent();
        BaseActivity ba = (BaseActivity) this;
        injector.inject();
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            // lazily create the component manager once
            synchronized (this.lock) {
                // Checked again under the lock because another thread may have built the manager
                // while this one waited; the volatile field lets other threads see the built
                // manager.
                if (this.componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /** The activity's component under the name that the request detail screen uses. */
    public final Object injector() {
        return generatedComponent();
    }
}
