package app.requestdetail;

import app.datasync.DataSyncActivity;

import com.belnera.certme.ui.requestdetail.RequestDetailActivity;

public abstract class BaseRequestDetailActivity extends DataSyncActivity {
    public boolean injected = false;

    public BaseRequestDetailActivity() {
        super();
        // Registered in the constructor, before any context exists, so the listener is in place
        // when the context arrives.
        addOnContextAvailableListener(new InjectOnContextListener(this));
    }

    // Injects the activity only once, on the first time the context becomes available
    @Override
    public final void injectIfNeeded() {
        if (!injected) {
            // The flag is set before the cast and inject call, so a failing inject is not retried.
            injected = true;
            ((RequestDetailInjector) injector()).inject((RequestDetailActivity) this);
        }
    }
}
