/*
 * Base activity that connects a DataSyncViewModel to the screen. The view model is built lazily
 * from this activity's ViewModelStore and default factory, so every access gets the same stored
 * instance. onCreate registers a receiver for two actions, and only the activity currently in the
 * foreground acts on them; onDestroy unregisters it. Each onStart attaches observers that turn
 * view-model events into dialogs, an error handler and a banner.
 */
package app.datasync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Ref;
import androidx.core.content.ContextCompat;
import app.errordialog.NoServiceDialogController;
import app.lifecycle.ActivityTracker;
import app.observer.ExceptionObserver;

import com.belnera.certme.client.R;
import com.belnera.certme.ui.common.datasync.DataSyncViewModel;
import com.belnera.certme.utils.BaseActivityViewModel;

import ui.congratulations.DataSyncHost;

public abstract class DataSyncActivity extends BaseInjectingActivity implements DataSyncHost {

    /**
     * Built on the first getSyncViewModel call, and the lazy wrapper keeps createSyncViewModel
     * from running again for this instance.
     */
    public final kotlin.Lazy syncViewModelLazy = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
        @Override
        public Object invoke() {
            return createSyncViewModel();
        }
    });
    /**
     * Must be set before any broadcast arrives, since onReceive reads activityName from it.
     */
    public ActivityTracker foregroundObserver;

    /**
     * Each call returns the same instance once the supplier passed above has run, because
     * createSyncViewModel fetches it from the activity's ViewModelStore.
     */
    public final DataSyncViewModel getSyncViewModel() {
        return (DataSyncViewModel) syncViewModelLazy.getValue();
    }

    public final BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if (action == null) return;

            // Only the activity that is currently on top handles the broadcast.
            String extra = foregroundObserver.activityName;
            String local = getLocalClassName();
            // Every live DataSyncActivity has its own receiver, so one broadcast reaches several
            // of them. areEqual is null-safe, and only the receiver whose local class name matches
            // the tracked foreground name runs the refresh or sync.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(extra, local)) return;

            switch (action) {
                case "ACTION_REFRESH_REQUESTS":
                    DataSyncViewModel.launchRefreshRequests(getSyncViewModel(), true, 1);
                    break;
                case "ACTION_SYNCHRONIZE_ACCOUNT":
                    getSyncViewModel().syncAccountWithBlockchain();
                    break;
            }
        }
    };
    /**
     * Replaced by a new SyncCallback on every onStart.
     */
    public final Ref.ObjectRef<Object> syncCallbackHolder = new Ref.ObjectRef<>();

    /**
     * Read by ServiceErrorCallback when a sync error arrives, which throws if this is still null.
     */
    public NoServiceDialogController serviceHandler;
    /**
     * The lookup runs on first access, so that access must come after the layout with this id is
     * set; the result, even null, is then cached.
     */
    public final kotlin.Lazy coordinatorLayoutLazy = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
        @Override
        public Object invoke() {
            return (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        }
    });

    public DataSyncViewModel createSyncViewModel() {
        kotlin.jvm.functions.Function0 factoryProducer = new DefaultFactoryProvider(this);
        kotlin.reflect.KClass clazz = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DataSyncViewModel.class);
        kotlin.jvm.functions.Function0 storeProducer = new ViewModelStoreProvider(this);
        // Because the factory and the store both come from this activity, get returns the
        // DataSyncViewModel already in the store, or creates and stores one.
        ViewModelProvider.Factory factory = (ViewModelProvider.Factory) factoryProducer.invoke();
        ViewModelStore store = (ViewModelStore) storeProducer.invoke();
        ViewModel viewModel = new ViewModelProvider(store, factory).get(kotlin.jvm.JvmClassMappingKt.getJavaClass(clazz));
        return (DataSyncViewModel) viewModel;
    }

    @Override
    public final BaseActivityViewModel createViewModel() {
        return createSyncViewModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_REFRESH_REQUESTS");
        intentFilter.addAction("ACTION_SYNCHRONIZE_ACCOUNT");

        // Not exported, so broadcasts sent by other apps do not reach the receiver.
        registerReceiver(syncReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver stops holding this activity
        // once it is destroyed.
        unregisterReceiver(syncReceiver);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Each onStart replaces the observers that an earlier one attached; all are tied to this
        // activity, and no subclass observes these events.
        getSyncViewModel().getExpiredAttributesEvent().removeObservers(this);
        getSyncViewModel().getExpiredAttributesEvent().observe(this, new ExpiredAttributesObserver(this));
        getSyncViewModel().getStatusChangedEvent().removeObservers(this);
        getSyncViewModel().getStatusChangedEvent().observe(this, new VoidDialogObserver<>(this));

        ServiceErrorCallback serviceErrorCallback = new ServiceErrorCallback(this);
        RetryCallback retryCallback = new RetryCallback(this);
        getSyncViewModel().getSyncErrorEvent().removeObservers(this);
        // ExceptionObserver gets three callbacks: one that shows the no-service dialog, one that
        // calls updateNavigationLock(true), and one that shows an ErrorDialog. Which one runs for
        // a given exception is decided inside ExceptionObserver.
        getSyncViewModel().getSyncErrorEvent().observe(this, new ExceptionObserver(serviceErrorCallback, retryCallback, new ExceptionDialogCallback(this)));

        getSyncViewModel().getSyncCompletedEvent().removeObservers(this);
        getSyncViewModel().getSyncCompletedEvent().observe(this, new OutOfSyncBanner(this));

        SyncCallback syncCallback = new SyncCallback(this);
        syncCallbackHolder.element = syncCallback;
    }

    @Override
    public final void refreshRequests() {
        DataSyncViewModel.launchRefreshRequests(getSyncViewModel(), false, 3);
    }
}
