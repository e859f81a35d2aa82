package app.landeren

import app.verification.service.isVideoVerified

import com.belnera.certme.ui.landeren.activities.landeren.LandeRenViewModel

/**
 * Checks the video verification again while showing the loading state; clears the
 * signature error when verified, otherwise emits the verified result.
 */
internal suspend fun LandeRenViewModel.retrySigning() {
    loadingState.postValue(true)
    if (landeRenService.isVideoVerified()) {
        // This is set directly, so it must run on the main thread, while the loading flags are
        // posted.
        verifiedAttributesSignatureError.value = null
    } else {
        emitVerifiedResult()
    }
    loadingState.postValue(false)
}
