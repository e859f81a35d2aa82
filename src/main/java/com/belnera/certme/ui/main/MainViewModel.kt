/*
 * Backs the main screen by exposing the account, its attributes, request counts and the active and
 * historical request lists as LiveData fed from the repositories. It also merges the total request
 * count and the account into one State. Setup runs once in a coroutine at construction: it
 * attaches every source, refreshes requests only for an active account, then syncs the account. A
 * sign request flagged as pending is handed out through requestToSign once an unanswered active
 * request shows up. After an account sync, a signing flow in progress is completed when the
 * lockout has expired, and the outcome is reported through errorSink.
 */
package com.belnera.certme.ui.main

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.state.AppStateService
import com.belnera.certme.data.models.Account
import com.belnera.certme.data.models.AccountStatus
import com.belnera.certme.data.models.Attribute
import com.belnera.certme.data.models.Request
import com.belnera.certme.data.models.RequestStatus
import com.belnera.certme.ui.common.datasync.DataSyncViewModel
import app.config.ConfigProvider
import app.errorhandling.ErrorHandler
import errors.EidNotActiveException
import app.events.Event
import app.events.SingleLiveEvent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.messaging.NotificationFilter
import ui.navigation.NavigationItem
import app.prefs.PreferencesStorage
import app.data.repository.AccountRepository
import app.data.repository.AttributeRepository
import app.data.repository.RequestRepository
import app.services.SettingsRepository
import session.AppSessionService
import session.LockoutState
import app.signing.SignFlow
import app.navigation.VerificationNavigationEvent
import app.data.repository.getAccountLive

class MainViewModel(
    private val context: Context,
    private val requestsRepository: RequestRepository,
    private val attributeRepository: AttributeRepository,
    appStateService: AppStateService,
    private val signRequestsService: SignFlow,
    val notificationConsumerService: NotificationFilter,
    private val appConfigService: ConfigProvider,
    private val signRequestErrorHandlerViewModelBehaviour: ErrorHandler,
    private val pushTokenReportingService: SettingsRepository,
    val preferencesStorage: PreferencesStorage,
    requestRepository: RequestRepository,
    accountRepository: AccountRepository,
    appSessionService: AppSessionService
) : DataSyncViewModel(requestRepository, accountRepository, appSessionService, appStateService) {
    /**
     * Only read here, through isAccountActive.
     */
    var biometricRequired = false
    val account = MutableLiveData<Account?>()
    val attributes = MediatorLiveData<List<Attribute>>()
    @JvmField
    val selectedNavigationItem = MutableLiveData<NavigationItem?>()
    val requestCount = MediatorLiveData<Int?>()
    val pendingRequestCount = MediatorLiveData<Int?>()
    @JvmField
    val activeRequests = MediatorLiveData<List<Request>>()
    val historyRequests = MediatorLiveData<List<Request>>()
    /**
     * Fed only by emitPendingRequest, with the first active request that has no action taken yet.
     */
    val requestToSign = SingleLiveEvent<Request?>()
    @JvmField
    var pendingSignRequest = false
    /**
     * Nothing is emitted until both a count and an account are known; after that, a change to
     * either is joined with the last value of the other. For example, count 3 arriving first emits
     * nothing, and an ACTIVE account arriving next emits State(3, true).
     */
    val state = MediatorLiveData<State>().also { state ->
        // Combines the latest request count and account once both are known
        val zipper = { count: Int, account: Account ->
            State(count, account.accountStatus == AccountStatus.ACTIVE)
        }
        // These captured locals outlive each callback; a null count stored here stops emissions
        // until a non-null count arrives again.
        var lastCount: Int? = null
        var lastAccount: Account? = null
        state.addSource(requestCount) {
            lastCount = it
            val account = lastAccount
            if (it != null && account != null) {
                state.value = zipper(it, account)
            }
        }
        state.addSource(account) {
            lastAccount = it
            val count = lastCount
            if (it != null && count != null) {
                state.value = zipper(count, it)
            }
        }
    }
    val appConfig by lazy { appConfigService.getConfig() }
    val notificationManager by lazy { NotificationManagerCompat.from(context) }

    init {
        viewModelScope.launch {
            // attributes
            attributes.addSource(attributeRepository.getAttributesLive()) { attributes.value = it }
            // request counts
            requestCount.addSource(requestsRepository.getTotalCountLiveData()) { requestCount.value = it }
            pendingRequestCount.addSource(requestsRepository.getNewRequestsCountLiveData()) { pendingRequestCount.value = it }
            // active requests
            activeRequests.addSource(requestsRepository.getActiveLiveData()) {
                activeRequests.value = it
                // Each new active list is checked, so a sign request flagged before its request
                // arrives is still emitted when the request lands.
                emitPendingRequest(it)
            }
            historyRequests.addSource(requestsRepository.getInactiveLiveData()) { historyRequests.value = it }
            // account
            accountRepository.getAccountLive().onEach {
                // Null emissions are dropped, so account keeps the last known account and state
                // keeps its pairing.
                if (it != null) account.value = it
            }.launchIn(viewModelScope)
            // Requests are refreshed only for an ACTIVE account, while the sync below always runs.
            if (accountRepository.getAccount()?.accountStatus == AccountStatus.ACTIVE) {
                launchRefreshRequests()
            }
            syncAccountWithBlockchain()
        }
    }

    private fun emitPendingRequest(requests: List<Request>) {
        if (!pendingSignRequest) return
        // When no request is unanswered, the flag stays set and the next active list is tried
        // again.
        val pendingRequest = requests.firstOrNull { it.status is RequestStatus.Active.ActionNotTaken } ?: return
        pendingSignRequest = false
        requestToSign.value = pendingRequest
    }

    /**
     * Does nothing unless a signing flow is in progress and the lockout state is ExpiredLockState.
     */
    fun processPendingSignRequest() {
        if (!signRequestsService.isSigning()) return
        when (appSessionService.currentLockoutState) {
            is LockoutState.ExpiredLockState -> {
                viewModelScope.launch {
                    val account = accountRepository.getAccount()
                    // Signing goes ahead unless the account awaits issuance and its issuance
                    // timeout has not passed; a null account also goes ahead, because null differs
                    // from PENDING_ISSUANCE.
                    if (account?.accountStatus != AccountStatus.PENDING_ISSUANCE ||
                        account.didEIDIssuanceTimedOut(appConfig.eIDIssuanceTimeoutMilliseconds)
                    ) {
                        try {
                            // isSyncing is cleared in the finally block, so it drops back to false
                            // whether signing succeeds or throws.
                            isSyncing.value = true
                            signRequestsService.sign()
                            // Success is reported on the same errorSink channel as failures, as a
                            // navigation event.
                            errorSink.value = Event(VerificationNavigationEvent.SuccessEvent)
                        } catch (e: Exception) {
                            // EidNotActiveException gets its own navigation event; every other
                            // exception goes to the error handler.
                            when (e) {
                                is EidNotActiveException -> errorSink.value =
                                    Event(VerificationNavigationEvent.EidNotActiveEvent)
                                else -> signRequestErrorHandlerViewModelBehaviour.handleError(
                                    e,
                                    errorSink,
                                    syncErrorEvent,
                                    SingleLiveEvent<Any>()
                                )
                            }
                        } finally {
                            isSyncing.value = false
                        }
                    }
                }
            }
            else -> {}
        }
    }

    /** The request whose details answered it waits for the server: it shows as pending. */
    fun markRequestAsPending(id: String) {
        // The matching request is changed in place, and the same list is assigned again to notify
        // observers; an unknown id still causes a reassignment.
        val requests = activeRequests.value ?: return
        requests.firstOrNull { it.id == id }?.status = RequestStatus.Active.Pending.OnServer
        activeRequests.value = requests
    }

    /**
     * The account page's suspend dialog was confirmed: the suspension goes to the chain as a
     * feeless transaction, and the app state is computed again, which leads to the disabled screen.
     */
    suspend fun suspendIdentity() {
        // If the suspension throws, the preference is not set and the app state is not recomputed.
        accountRepository.suspendIdentity()
        preferencesStorage.setDidInitiateSelfSuspend()
        recomputeAppState(false)
    }

    /**
     * Answers the base class with the biometricRequired flag.
     */
    override fun isAccountActive() = biometricRequired

    /**
     * Every completed account sync retries a signing flow that is still in progress.
     */
    override fun onAccountSynced() = processPendingSignRequest()

    /**
     * validated is true only for an ACTIVE account status.
     */
    data class State(val requestCount: Int, val validated: Boolean)

    companion object {
        /** For the notification handler, which hands on a pending sign request. */
        @JvmStatic
        fun emitPendingRequest(viewModel: MainViewModel, requests: List<Request>) = viewModel.emitPendingRequest(requests)
    }
}
