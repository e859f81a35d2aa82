/*
 * Runs one request refresh on the view model and maps its outcome onto view-model state: an
 * optional syncing flag around the call, a completion or error event on failure, and a
 * data-updated signal afterwards.
 */
package app.datasync

import com.belnera.certme.ui.common.datasync.DataSyncViewModel
import errors.SilentIoException
import util.rootCause
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun refreshRequestsSuspend(showProgress: Boolean, viewModel: DataSyncViewModel, force: Boolean) {
    if (showProgress) {
        viewModel.isSyncing.value = true
    }
    try {
        viewModel.refreshRequestsSuspend(force)
    } catch (e: CancellationException) {
        // Rethrown so that cancellation still ends the coroutine instead of being posted as a sync
        // error.
        throw e
    } catch (e: Exception) {
        // A silent I/O failure, thrown directly or as the root cause, is not reported as an error
        if (e.javaClass == SilentIoException::class.java || rootCause(e).javaClass == SilentIoException::class.java) {
            viewModel.syncCompletedEvent.value = null
        } else {
            viewModel.syncErrorEvent.value = e
        }
    } finally {
        if (showProgress) {
            viewModel.isSyncing.value = false
        }
        // Set after success, failure and cancellation alike.
        viewModel.dataUpdatedEvent.value = Unit
    }
}
