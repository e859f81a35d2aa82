/*
 * Waits for the account to turn active after eID issuance. checkAccount polls the app state and
 * calls itself again after the configured block time until the account status is ACTIVE, then
 * fires activeAccountEvent. Two main-thread timers start at construction: one fires errorEvent
 * after AppConstants.fallbackTimeoutMs, the other turns signing on after
 * AppConstants.maxTimeoutMs, and onCleared cancels both. A missing app state, or a failed fetch
 * that the no-service dialog doesn't resolve, also turns signing on and fires errorEvent; a
 * resolved dialog restarts the check.
 */
package com.belnera.certme.ui.landeren.fragments.pendingeidissuance

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.AppConstants
import app.config.ConfigProvider
import app.errordialog.NoServiceDialogController
import app.events.SingleLiveEvent
import app.signing.SignFlow
import app.state.AppStateService
import app.verification.service.LandeRenService
import com.belnera.certme.data.models.AccountStatus
import com.belnera.certme.data.models.DatabaseState
import com.belnera.certme.data.models.LandeRenErrorType
import errors.EidIssuanceTimeoutException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LandeRenPendingEIDIssuanceViewModel(
    internal val noServiceHandler: NoServiceDialogController,
    private val signRequestsService: SignFlow,
    private val appConfigService: ConfigProvider,
    private val landeRenService: LandeRenService,
    private val appStateService: AppStateService
) : ViewModel() {

    /**
     * Read lazily, so the config is fetched only when polling first has to wait.
     */
    private val blockTimeConfig by lazy { this.appConfigService.getConfig() }

    /**
     * Used to show a critical error
     */
    val errorLiveData = MutableLiveData<Exception>()

    /**
     * Bound to the main looper so the timeout callbacks run on the main thread, where setting
     * LiveData values directly is allowed.
     */
    private val timeoutHandler by lazy { Handler(Looper.getMainLooper()) }

    private var isIssuanceRetry = false

    val activeAccountEvent: SingleLiveEvent<Unit?> = SingleLiveEvent()

    val retryEvent: SingleLiveEvent<Unit?> = SingleLiveEvent()

    val errorEvent = SingleLiveEvent<Unit?>()

    init {
        // Both timers run whether or not checkAccount was ever called; only onCleared stops them.
        timeoutHandler.postDelayed({
            errorEvent.value = null
        }, AppConstants.fallbackTimeoutMs)

        timeoutHandler.postDelayed({
            signRequestsService.setSigning(true)
        }, AppConstants.maxTimeoutMs)
    }

    override fun onCleared() {
        // Passing null removes every pending callback on this handler, so neither timeout fires
        // after the ViewModel is gone.
        timeoutHandler.removeCallbacksAndMessages(null)
        super.onCleared()
    }

    fun checkAccount() {
        viewModelScope.launch {
            try {
                val appState = appStateService.fetchAppState()
                if (appState == null) {
                    this@LandeRenPendingEIDIssuanceViewModel.signRequestsService.setSigning(
                        true
                    )
                    this@LandeRenPendingEIDIssuanceViewModel.errorEvent.value = null
                    return@launch
                }
                // Any state other than DatabaseState.Enabled yields null here, which counts as not
                // active.
                val dbs = appState.databaseState as? DatabaseState.Enabled
                if (dbs?.accountStatus == AccountStatus.ACTIVE) {
                    this@LandeRenPendingEIDIssuanceViewModel.activeAccountEvent.value = null
                } else {
                    if (this@LandeRenPendingEIDIssuanceViewModel.isIssuanceRetry) {
                        this@LandeRenPendingEIDIssuanceViewModel.landeRenService.reset()
                        this@LandeRenPendingEIDIssuanceViewModel.landeRenService.reportError(
                            LandeRenErrorType.EID_ISSUANCE_ERROR,
                            null,
                            false
                        )
                        errorLiveData.postValue(EidIssuanceTimeoutException())
                    } else {
                        // delay suspends without blocking, and the call only launches a new
                        // coroutine, so repeated polls don't deepen the stack.
                        delay(blockTimeConfig.blockTimeMilliseconds)
                        this@LandeRenPendingEIDIssuanceViewModel.checkAccount()
                    }
                }
            } catch (err: Exception) {
                // This suspends on the dialog: false ends the flow with the error, true retries
                // the whole check.
                if (!this@LandeRenPendingEIDIssuanceViewModel.noServiceHandler
                        .awaitNoInternetDialog(true)
                ) {
                    this@LandeRenPendingEIDIssuanceViewModel.signRequestsService.setSigning(
                        true
                    )
                    this@LandeRenPendingEIDIssuanceViewModel.errorEvent.value = null
                } else {
                    this@LandeRenPendingEIDIssuanceViewModel.checkAccount()
                }
            }
        }
    }
}
