/*
 * Function that returns the activity's ViewModelStore. createSyncViewModel uses it so the view
 * model is kept in, and reused from, that activity's store.
 */
package app.datasync;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

public final class ViewModelStoreProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        // Fails at once with an error naming viewModelStore if the activity returns none.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }
}
