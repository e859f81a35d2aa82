package com.belnera.certme.ui.signrequest.signrequest

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.attribute.AttributeValidator
import com.belnera.certme.data.models.AccountStatus
import com.belnera.certme.data.models.AttributeDTO
import com.belnera.certme.data.models.SignResponseFactory
import app.errorhandling.ErrorHandler
import app.events.SingleLiveEvent
import app.data.repository.AccountRepository
import app.data.repository.AttributeRepository
import app.signing.SignFlow
import viewmodels.BaseSignRequestViewModel
import androidx.lifecycle.viewModelScope
import app.signrequest.AcceptSignRequestCoroutine
import app.signrequest.CancelSignRequestCoroutine
import app.signrequest.CountdownObserver
import app.signing.error.SignErrorCode
import errors.SignRequestException
import timer.LockoutCountDownTimer
import kotlinx.coroutines.launch

class SignRequestViewModel(
        val signRequestsService: SignFlow,
        private val signRequestErrorHandlerViewModelBehaviour: ErrorHandler,
        val attributeService: AttributeValidator,
        val signResponseFactory: SignResponseFactory,
        private val attributeRepository: AttributeRepository,
        private val accountRepository: AccountRepository
) : BaseSignRequestViewModel(signRequestsService) {

    data class CountDownTimerState(
        val totalSeconds: Int,
        val remainingSeconds: Int
    )

    /**
     * While this is null, issueAttributes does nothing.
     */
    var attributes: List<AttributeDTO>? = null

    val countDownState = MediatorLiveData<CountDownTimerState>()
    val remainingSecondsLive = MutableLiveData<Int>()

    val completionLive = MutableLiveData<Boolean>()
    val errorLive = MutableLiveData<Exception>()
    /**
     * Each event is delivered once, so it is not replayed after rotation.
     */
    val navigationEvents = SingleLiveEvent<Unit>()
    val attributesLive = MutableLiveData<List<AttributeDTO>>()

    init {
        // A request already expired shows no time left and fails at once; any other counts down
        // the seconds to its expiry. Observing countDownState also keeps signRequest active.
        countDownState.addSource(signRequest) { request ->
            val expirationState = request.expirationState
            if (expirationState.isExpired) {
                countDownState.postValue(CountDownTimerState(0, 0))
                handleError(SignRequestException(SignErrorCode.EXPIRED_SIGN_REQUEST, null))
            } else {
                val timer = LockoutCountDownTimer(remainingSecondsLive, expirationState.expiresInSeconds * 1000L, 1000L)
                timer.start()
                countDownState.addSource(Transformations.map(remainingSecondsLive) {
                    CountDownTimerState(expirationState.totalSeconds, it)
                }, CountdownObserver(this, timer))
            }
        }
    }

    // Saves the received attributes locally and marks the account as pending issuance
    suspend fun issueAttributes() {
        attributes?.let {
            attributeRepository.clear()
            // The status below changes only after saving returns. If saving throws, the account
            // status is left untouched.
            attributeRepository.saveAttributes(it.map { attribute -> attribute.convertToAttribute() })
            accountRepository.setAccountStatus(AccountStatus.PENDING_ISSUANCE)
        }
    }

    fun handleError(e: Exception) {
        // The handler gets every output channel. Through navigationEvents it can close
        // SignRequestActivity.
        signRequestErrorHandlerViewModelBehaviour.handleError(e, errorSink, errorLive, navigationEvents)
    }

    /** Where the screen goes next: the confirmation, the failure screen or the canceled message. */
    val verificationNavigation get() = errorSink

    /** The user confirms: the response goes to the provider. */
    suspend fun accept() = with(AcceptSignRequestCoroutine()) { invoke() }

    /** The user declines: the request is cancelled at the provider. */
    fun onBackPress() {
        viewModelScope.launch { with(CancelSignRequestCoroutine()) { invoke() } }
    }
}
