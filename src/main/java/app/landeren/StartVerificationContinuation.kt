package app.landeren

import com.belnera.certme.data.models.CreateLandeRenConsents
import com.belnera.certme.ui.landeren.activities.landeren.LandeRenViewModel
import errors.ApiServiceNotFoundException
import errors.NullIdTypeException

internal suspend fun LandeRenViewModel.startLandeRen() {
    loadingState.postValue(true)
    try {
        // A missing id type or phone number throws before the service call, and the finally block
        // still clears loading.
        val idType = uiState.value?.idType ?: throw NullIdTypeException()
        val phoneNumber = uiState.value?.phoneNumber ?: throw ApiServiceNotFoundException()
        // Any consent absent from the UI state is sent as false.
        val consents =
            CreateLandeRenConsents(
                externalServiceConsent = uiState.value?.certMeIdConsent ?: false,
                videoRecordingConsent = uiState.value?.videoCallRecordingConsent ?: false,
                biometricProcessingConsent = uiState.value?.biometricDataProcessingConsent ?: false,
                imageRecordingConsent = uiState.value?.imageAndDocumentRecordingConsent ?: false,
            )
        val isVerified =
            landeRenService.startLandeRen(
                idType = idType,
                phoneNumber = phoneNumber,
                consents = consents,
            )

        // Only an unverified start emits a result; a verified one posts nothing here.
        if (!isVerified) {
            emitVerifiedResult()
        }
    } finally {
        loadingState.postValue(false)
    }
}
