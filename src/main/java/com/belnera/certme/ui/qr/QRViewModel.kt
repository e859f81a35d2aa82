/*
 * Checks a scanned string as a dynamic link, then passes it to the deep-link handler as a
 * browsable VIEW intent. Each outcome is reported through one of the events that QRActivity
 * observes. The work runs in viewModelScope, so it is cancelled when the view model is cleared.
 */
package com.belnera.certme.ui.qr

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.config.ConfigProvider
import app.events.SingleLiveEvent
import app.scan.ScanViewModel
import app.services.DeepLinkHandler
import app.urlvalidation.UrlValidator
import errors.InvalidLinkException
import errors.QrDataException
import kotlinx.coroutines.launch

class QRViewModel(
    private val dynamicLinksListenerService: DeepLinkHandler,
    private val urlValidationService: UrlValidator,
    appConfigService: ConfigProvider
) : ScanViewModel(appConfigService){

    val resultEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val linkErrorEvent: SingleLiveEvent<Exception> = SingleLiveEvent()
    val closeClicked: SingleLiveEvent<Unit> = SingleLiveEvent()

    /**
     * Validation comes first, so the handler never receives input that failed validation. Both
     * failure paths wrap their cause in QrDataException, which QRActivity shows as the invalid-QR
     * dialog.
     */
    override fun onCodeScanned(input: String) {
        viewModelScope.launch {
            try {
                urlValidationService.validateDynamicLinkUrl(input)
            }
            catch (ex: InvalidLinkException) {
                linkErrorEvent.postValue(QrDataException(ex))
                return@launch
            }

            // The intent carries the same action and category that a link opened from a browser
            // would.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(input))
            intent.addCategory(Intent.CATEGORY_BROWSABLE)

            // the handler reports failures through its Result instead of throwing
            val error = dynamicLinksListenerService.handleDeepLink(intent).exceptionOrNull()
            if (error != null) {
                linkErrorEvent.postValue(QrDataException(error))
                return@launch
            }

            // This is reached only when validation and handling both succeed.
            resultEvent.value = null
        }
    }
}
