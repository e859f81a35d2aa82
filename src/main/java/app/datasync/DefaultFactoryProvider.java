/*
 * Function that returns the activity's default ViewModelProvider.Factory on each call.
 * createSyncViewModel invokes it once for each view-model lookup.
 */
package app.datasync;

import androidx.activity.ComponentActivity;

public final class DefaultFactoryProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final ComponentActivity activity;

    public DefaultFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
