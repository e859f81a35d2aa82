package app.lanviro

import com.belnera.certme.data.models.IdType

/**
 * Form state for video verification: the chosen ID type, the phone number with its validity
 * flag, and four consent flags, under the names the view model gives them; the names the
 * verification's start reads them by are the same flags.
 */
data class LandeRenState(
    val idType: IdType? = null,
    val phoneNumber: String? = null,
    val isValidPhoneNumber: Boolean = false,
    val isEmailConsentEnabled: Boolean = false,
    val isUseOfVideoFootageConsentEnabled: Boolean = false,
    val isPhoneNumberConsentEnabled: Boolean = false,
    val isFinalConsentEnabled: Boolean = false,
) {
    val certMeIdConsent get() = isEmailConsentEnabled
    val videoCallRecordingConsent get() = isUseOfVideoFootageConsentEnabled
    val biometricDataProcessingConsent get() = isPhoneNumberConsentEnabled
    val imageAndDocumentRecordingConsent get() = isFinalConsentEnabled
    val isVerified get() = certMeIdConsent
}
