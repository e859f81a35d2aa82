/*
 * Base activity that registers a context listener in its constructor so dependency injection runs
 * through the generated component once the context exists, before subclasses use injected fields.
 */
package app.ui.main;

import app.datasync.DataSyncActivity;

import com.belnera.certme.ui.main.MainActivity;

public abstract class InjectableActivity extends DataSyncActivity {
    public boolean injected = false;

    public InjectableActivity() {
        // Registering in the constructor ensures the listener exists before the framework
        // dispatches context availability.
        addOnContextAvailableListener(new ContextAvailableListener(this));
    }

    // Runs the generated injector once per instance.
    @Override
    public final void injectIfNeeded() {
        if (this.injected) {
            return;
        }
        // The flag is set before launching, so a repeated call during injection returns early
        // instead of injecting twice.
        this.injected = true;
        ((MainActivityLauncher) generatedComponent()).launch((MainActivity) this);
    }
}
