/*
 * Base activity that registers an injection callback in its constructor, so the generated
 * component injects the instance once its context is available.
 */
package app.ui.injection;

import app.datasync.DataSyncActivity;

import com.belnera.certme.ui.validateditems.ValidatedItemsActivity;

public abstract class InjectableActivity extends DataSyncActivity {
    public boolean injected = false;

    public InjectableActivity() {
        addOnContextAvailableListener(new ActivityInjectionCallback(this));
    }

    @Override
    public final void injectIfNeeded() {
        // The flag limits injection to a single run. The cast requires this instance to be a
        // ValidatedItemsActivity.
        if (!injected) {
            injected = true;
            ((ValidatedItemsInjector) generatedComponent()).inject((ValidatedItemsActivity) (this));
        }
    }
}
