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
}
