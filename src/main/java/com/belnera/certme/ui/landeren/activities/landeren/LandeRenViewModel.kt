package com.belnera.certme.ui.landeren.activities.landeren

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.state.AppStateService
import app.base.ExceptionViewModel
import com.belnera.certme.data.models.IdType
import wellevex.errors.ErrorCodeMapper
import errors.LandeRenException
import app.events.Event
import app.events.SingleLiveEvent
import app.services.IdTypeProvider
import java.time.ZonedDateTime
import kotlinx.coroutines.launch
import app.data.repository.PendingVideoStorage
import app.signing.SignFlow
import app.lanviro.LandeRenEvent
import app.lanviro.LandeRenState
import app.verification.service.VerificationState
import app.verification.service.LandeRenService
import app.landeren.clearLandeRenAndGoToMain
import app.landeren.startLandeRen
import app.landeren.onSuccessfulLandeRen

class LandeRenViewModel(
    val landeRenService: LandeRenService,
    val idTypeProviderService: IdTypeProvider,
    val signRequestsService: SignFlow,
    val appStateService: AppStateService,
    val welleVexService: ErrorCodeMapper,
    val pendingLandeRenRepository: PendingVideoStorage
) : ExceptionViewModel() {

    val loadingState = MutableLiveData<Boolean>()
    val verificationResult = SingleLiveEvent<LandeRenException>()
    val idTypes = MutableLiveData<List<IdType>>()

    val verifiedAttributesError = SingleLiveEvent<Unit>()
    val verifiedAttributesSignatureError = SingleLiveEvent<Unit>()
    val verifiedAt = SingleLiveEvent<ZonedDateTime>()

    /**
     * Starts non-null, so the let blocks below run unless null is set later.
     */
    val uiState = MutableLiveData(LandeRenState())

    val navigationEvents: SingleLiveEvent<Event<LandeRenEvent>> = SingleLiveEvent()

    fun updateState() {
        uiState.run {
            value?.let {
                // This reset is posted, so it lands after navigate below. A setCanRetry from
                // navigate(Started) is applied first and then overwritten; both leave the field
                // false.
                postValue(
                    it.copy(
                        isEmailConsentEnabled = false,
                        isUseOfVideoFootageConsentEnabled = false,
                        isPhoneNumberConsentEnabled = false,
                        isFinalConsentEnabled = false,
                    )
                )
            }
        }

        // Idle only while signing with no stored pending verification. Otherwise Started.
        if (signRequestsService.isSigning() && !pendingLandeRenRepository.hasPendingVerification()) {
            navigate(LandeRenEvent.Idle.INSTANCE)
        } else {
            navigate(LandeRenEvent.Started.INSTANCE)
        }

    }

    fun setAllowAbort(allow: Boolean) {
        uiState.run {
            value?.let { value = it.copy(isFinalConsentEnabled = allow) }
        }
    }

    fun setCanRetry(canRetry: Boolean) {
        uiState.run {
            value?.let { value = it.copy(isUseOfVideoFootageConsentEnabled = canRetry) }
        }
    }

    fun navigate(event: LandeRenEvent) {
        // Starting clears the retry flag before the event is sent.
        if (event == LandeRenEvent.Started.INSTANCE) {
            setCanRetry(false)
        }

        navigationEvents.value = Event(event)
    }

    fun emitVerifiedResult() {
        with(landeRenService.state) {
            if (this is VerificationState.ErrorState) {
                verificationResult.value = error
            }
        }
    }

    /**
     * The first consent reset and navigation wait until getIdTypes returns.
     */
    init {
        viewModelScope.launch {
            idTypes.value = idTypeProviderService.getIdTypes().filterIsInstance<IdType>()
            updateState()
        }
    }

    /* The flow's steps under the names that its screen and steps call them by. */

    /** Where the flow goes: the screen handles it with the app's navigation. */
    val events get() = errorSink

    /** Leaving the verification: it is cleared and the app goes to the main screen. */
    suspend fun LandeRenService.clear() = clearLandeRenAndGoToMain()

    /** The form is complete: the verification starts with its ID type, phone number and consents. */
    suspend fun LandeRenService.startVerification() = startLandeRen()

    /**
     * The video call is over: the verification is kept pending, the verified attributes are
     * loaded, and the app goes where its state now leads (the pending verification's screen).
     */
    suspend fun LandeRenService.loadResult() {
        createPendingLandeRen()
        onSuccessfulLandeRen()
    }

    /** The verification's stored record and status are dropped. */
    fun resetLandeRen() {
        viewModelScope.launch { landeRenService.reset() }
    }

    /** The verification starts again with the same form. */
    fun startRetryVideoProcess() {
        viewModelScope.launch { startLandeRen() }
    }

    /** The main screen. */
    fun displayHome() {
        errorSink.value = Event(app.navigation.VerificationNavigationEvent.ToMain)
    }

    /* What the phone number step sets and does */

    fun onPhoneNumberUpdated(phoneNumber: String, isValid: Boolean) {
        uiState.value?.let { uiState.value = it.copy(phoneNumber = phoneNumber, isValidPhoneNumber = isValid) }
    }

    /** The consent to undergo the video identification to obtain the eID. */
    fun onVerifiedUpdated(isVerified: Boolean) {
        uiState.value?.let { uiState.value = it.copy(isEmailConsentEnabled = isVerified) }
    }

    /** Continue goes on to the ID and its consent; cancel leaves the verification. */
    fun onAction(action: app.ui.verification.LandeRenAction) {
        when (action) {
            app.ui.verification.LandeRenAction.ON_CONTINUE_CLICKED -> navigate(LandeRenEvent.Initial.INSTANCE)
            app.ui.verification.LandeRenAction.ON_CANCEL_CLICKED -> displayHome()
        }
    }

    /** Leaving the phone number step while a sign request waits: the verification is cleared. */
    fun clearVerificationState() {
        viewModelScope.launch { landeRenService.clear() }
    }
}
