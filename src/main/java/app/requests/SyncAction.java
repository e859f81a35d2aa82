/*
 * No-argument callback that picks a sync step from a MainViewModel.State captured when it is
 * built. A validated state launches a request refresh through DataSyncViewModel. Otherwise it asks
 * the main view model to sync the account with the blockchain.
 */
package app.requests;

import com.belnera.certme.ui.common.datasync.DataSyncViewModel;
import com.belnera.certme.ui.main.MainViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class SyncAction extends Lambda<Unit> implements Function0<Unit> {
    public final RequestsFragment fragment;
    /**
     * Captured once, so later changes to the state do not change which branch invoke takes.
     */
    public final MainViewModel.State state;

    public SyncAction(MainViewModel.State state2, RequestsFragment requestsFragment) {
        super(0);
        this.state = state2;
        this.fragment = requestsFragment;
    }

    @Override
    public final Unit invoke() {
        if (this.state.getValidated()) {
            DataSyncViewModel.launchRefreshRequests(this.fragment.getMainViewModel(), false, 3);
        } else {
            this.fragment.getMainViewModel().syncAccountWithBlockchain();
        }
        return Unit.INSTANCE;
    }
}
