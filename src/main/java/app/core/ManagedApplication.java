package app.core;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import jf.GeneratedComponentManager;

import x0.b_2;

/**
 * Owns the Hilt application component. componentManager creates it the first time it is requested.
 */
public abstract class ManagedApplication extends b_2 implements GeneratedComponentManager {
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {});

    @Override
    public void onCreate() {
        // Dependencies are injected before the rest of the start-up runs
        ((SingletonComponent) generatedComponent()).inject((VerificationApplication) this);
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }
}
