/*
 * Continuation that holds the suspended state of the view model's refresh-requests function. On
 * resumption it re-enters that function through refreshRequestsSuspend with false, passing itself
 * so the saved label and result carry over.
 */
package app.datasync;

import com.belnera.certme.ui.common.datasync.DataSyncViewModel;

@kotlin.coroutines.jvm.internal.DebugMetadata(
        c = "com.belnera.certme.ui.common.datasync.DataSyncViewModel",
        f = "DataSyncViewModel.kt",
        l = {82},
        m = "refreshRequestsWithExpiredAttributeDetection"
)
public final class RefreshRequestsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public DataSyncViewModel viewModel;
    public Object result;
    public int label;
    public final DataSyncViewModel model;

    public RefreshRequestsContinuation(DataSyncViewModel model, kotlin.coroutines.Continuation<? super RefreshRequestsContinuation> completion) {
        super((kotlin.coroutines.Continuation) completion);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // Sets the sign bit and keeps the lower label bits. By the Kotlin continuation convention,
        // this lets the re-entered function recognise a resumption rather than a fresh call.
        label = label | Integer.MIN_VALUE;
        return DataSyncViewModel.refreshRequestsSuspend(model, false, this);
    }
}
