/*
 * Continuation that holds the suspended state of the view model's account-sync function. On
 * resumption it re-enters that function through syncAccountSuspend, passing itself so the saved
 * label and result carry over.
 */
package app.datasync;

import com.belnera.certme.ui.common.datasync.DataSyncViewModel;

@kotlin.coroutines.jvm.internal.DebugMetadata(
        c = "com.belnera.certme.ui.common.datasync.DataSyncViewModel",
        f = "DataSyncViewModel.kt",
        l = {89},
        m = "syncAccountWithBlockchainWithUserEnrollDetection"
)
public final class SyncBlockchainContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public DataSyncViewModel viewModel;
    public Object result;
    public int label;
    public final DataSyncViewModel model;

    public SyncBlockchainContinuation(DataSyncViewModel model, kotlin.coroutines.Continuation<? super SyncBlockchainContinuation> completion) {
        super((kotlin.coroutines.Continuation) completion);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sets the sign bit and keeps the lower label bits. By the Kotlin continuation convention,
        // this lets the re-entered function recognise a resumption rather than a fresh call.
        this.label = label | Integer.MIN_VALUE;
        return DataSyncViewModel.syncAccountSuspend(model, this);
    }
}
