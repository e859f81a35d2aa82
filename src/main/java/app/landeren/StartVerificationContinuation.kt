/*
 * Starts a LandeRen verification from the current UI state, showing loading throughout. It emits
 * the verified result only when the service reports the user as not verified.
 */
package app.landeren

import app.verification.service.startLandeRen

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
        // A missing consent counts as false.
        val consents =
            CreateLandeRenConsents(
                undergoingVideoIdentificationToObtainCertMEeID = uiState.value?.certMeIdConsent ?: false,
                videoCallRecordingAndStoring = uiState.value?.videoCallRecordingConsent ?: false,
                biometricDataProcessing = uiState.value?.biometricDataProcessingConsent ?: false,
                imageAndDocumentRecording = uiState.value?.imageAndDocumentRecordingConsent ?: false,
            )
        val isVerified =
            landeRenService.startLandeRen(
                idType = idType,
                phoneNumber = phoneNumber,
                consents = consents,
            )

        if (!isVerified) {
            emitVerifiedResult()
        }
    } finally {
        loadingState.postValue(false)
    }
}
