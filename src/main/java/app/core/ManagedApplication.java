/*
 * Application base that owns the app-wide component. componentManager builds an AppComponent for
 * this application through the supplier, and generatedComponent returns it. onCreate casts that
 * component to SingletonComponent and injects into this object, which must be a
 * VerificationApplication or the cast fails.
 */
package app.core;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Application;

public abstract class ManagedApplication extends Application implements GeneratedComponentManager {
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() { public Object get() { return new AppComponent(ManagedApplication.this); } });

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
