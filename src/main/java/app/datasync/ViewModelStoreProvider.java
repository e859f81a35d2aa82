package app.datasync;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

public final class ViewModelStoreProvider extends ih.j_2 implements hh.a_2 {
    public final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        // Returns the activity's own store, so the view models fetched from it are scoped to this
        // activity.
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        ih.i_2.e("viewModelStore", viewModelStore);
        return viewModelStore;
    }
}
