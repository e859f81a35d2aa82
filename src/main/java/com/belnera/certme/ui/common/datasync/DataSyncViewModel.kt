package com.belnera.certme.ui.common.datasync

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belnera.certme.data.models.RefreshRequestsState
import com.belnera.certme.data.models.SyncWithBlockchainResult
import com.belnera.certme.utils.BaseActivityViewModel
import app.events.SingleLiveEvent
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException
import app.data.repository.AccountRepository
import app.data.repository.RequestRepository
import session.AppSessionService
import app.state.AppStateService

/**
 * Base for viewModels that refresh the local requests data and
 * sync the account status.
 *
 * The extending viewModel decides when to perform these operations
 * and calls the appropriate 'sync' method.
 */
open class DataSyncViewModel(
    private val requestRepository: RequestRepository,
    accountRepository: AccountRepository,
    appSessionService: AppSessionService,
    appStateService: AppStateService
) : BaseActivityViewModel(
    appSessionService,
    accountRepository,
    appStateService
) {

    /**
     * Notifies the UI of errors during the sync operations.
     */
    val syncErrorEvent = SingleLiveEvent<Exception>()

    /**
     * Tells the UI whether a sync operation is running.
     */
    val isSyncing = MutableLiveData<Boolean>()

    /*
     * ============================
     * CHANGES IN LOCAL DATA EVENTS
     * ============================
     */

    /**
     * Fired when the local requests data has been refreshed.
     *
     * This does not on its own tell if any changes were made.
     * For that, other event objects can be used, like [expiredAttributesEvent]
     */
    val dataUpdatedEvent = SingleLiveEvent<Unit>()

    /**
     * Fired when the requests refresh detects expired attributes
     */
    val expiredAttributesEvent = SingleLiveEvent<Unit>()

    /**
     * Fired when the account sync reports that the local status changed
     * to active while [isAccountActive] returns false.
     */
    val statusChangedEvent = SingleLiveEvent<Unit>()

    val syncCompletedEvent = SingleLiveEvent<Unit>()

    /*
     * ============================
     *    SUSPENDING OPERATIONS
     * ============================
     */

    /**
     * Refreshes the local requests data and fires [expiredAttributesEvent]
     * when expired attributes are detected
     */
    protected suspend fun refreshRequestsSuspend(fetchAll: Boolean) {
        // Exceptions from the repository propagate to the caller. launchRefreshRequests reports
        // them through syncErrorEvent.
        val requestsState = requestRepository.refreshRequests(fetchAll)
        // Any other refresh state fires nothing here. dataUpdatedEvent is fired by the launcher
        // instead.
        if (requestsState is RefreshRequestsState.ExpiredAttributesDetected) {
            expiredAttributesEvent.setValue(null)
        }
    }

    /**
     * Syncs the account status and handles the result
     */
    protected suspend fun syncAccountSuspend() {
        val state = accountRepository.getSyncState()
        // Only LOCAL_STATUS_CHANGED_TO_ACTIVE is handled. Every other result skips both the event
        // and onAccountSynced.
        when (state) {
            SyncWithBlockchainResult.LOCAL_STATUS_CHANGED_TO_ACTIVE -> {
                // If the account is not currently active fire the status changed event
                if(!isAccountActive()) {
                    statusChangedEvent.setValue(null)
                }
                onAccountSynced()
            }
            else -> { }
        }
    }

    /*
     * ============================
     *   LAUNCHERS / CALLBACKS
     * ============================
     */

    /**
     * Launches a refresh of the local requests in the viewModel scope.
     * When [updateIsSyncing] is true, [isSyncing] is updated while the refresh runs.
     */
    protected fun launchRefreshRequests(
        updateIsSyncing: Boolean = true,
        fetchAll: Boolean = false
    ) {
        // viewModelScope runs on the main thread, so LiveData values are set directly.
        viewModelScope.launch {
            if (updateIsSyncing) isSyncing.value = true
            try {
                refreshRequestsSuspend(fetchAll)
                // This fires only when the refresh did not throw.
                dataUpdatedEvent.setValue(null)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                syncErrorEvent.setValue(e)
            } finally {
                // This runs on success, failure or cancellation, so isSyncing never stays true
                // after this launch ends.
                if (updateIsSyncing) isSyncing.value = false
            }
        }
    }

    /**
     * Whether the account is currently active; [statusChangedEvent]
     * is only fired when this returns false
     */
    protected open fun isAccountActive(): Boolean = false

    /**
     * Launches a sync of the account status, reporting progress through
     * [isSyncing] and errors through [syncErrorEvent].
     */
    fun syncAccountWithBlockchain() {
        launchBaseViewModel(isSyncing, syncErrorEvent) {
            syncAccountSuspend()
        }
    }

    /**
     * Called after the account sync reports
     * [SyncWithBlockchainResult.LOCAL_STATUS_CHANGED_TO_ACTIVE].
     */
    protected open fun onAccountSynced() {

    }

    /* The names that the account page uses. */
    val syncError: SingleLiveEvent<Exception>
        get() = syncErrorEvent

    suspend fun syncAccount() = syncAccountSuspend()

    fun launchWithProgress(loading: MutableLiveData<Boolean>, errorData: MutableLiveData<Exception>, block: suspend () -> Unit) =
        launchBaseViewModel(loading, errorData, block)

    /** Runs the block as [collectIn] does: loading set while it runs, a failure posted to errorData. */
    protected fun launchBaseViewModel(loading: MutableLiveData<Boolean>, errorData: MutableLiveData<Exception>, block: suspend () -> Unit) =
        collectIn(loading, errorData, block as Function1<*, *>)

    companion object {
        /** [launchRefreshRequests] for the Java screens, which pass the default-argument mask. */
        @JvmStatic
        fun launchRefreshRequests(viewModel: DataSyncViewModel, fetchAll: Boolean, mask: Int) =
            viewModel.launchRefreshRequests(fetchAll = if (mask and 2 != 0) false else fetchAll)
    }

}
