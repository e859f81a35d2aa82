/*
 * Turns a scanned QR string into a validation request, checks it and exposes the outcome through
 * LiveData. onCodeScanned parses the text and launches validateRequest. That validates and sorts
 * the attributes and verifies the master hash over them. Only then does it store the request in
 * validatedRequest and post VALIDATION_RESULT. loadAttributes and publishQrResponse both read
 * validatedRequest and do nothing while it is null, so they only act after a successful
 * validation.
 */
package com.belnera.certme.ui.accountvalidation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.attribute.AttributeValidator
import app.config.ConfigProvider
import app.crypto.KeySigner
import app.data.repository.AccountRepository
import app.data.repository.AttributeRepository
import app.events.Event
import app.navigation.VerificationNavigationEvent
import app.scan.ScanViewModel
import app.services.AttributesSigner
import app.signature.SignatureEncoder
import com.belnera.certme.data.models.QRValidationRequest
import com.belnera.certme.data.models.QRValidationResponse
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch

class AccountValidationViewModel(
    private val attributeRepository: AttributeRepository,
    val accountRepository: AccountRepository,
    private val cryptoService: KeySigner,
    private val masterHashVerifierService: AttributesSigner,
    private val attributeService: AttributeValidator,
    appConfigService: ConfigProvider
) : ScanViewModel(appConfigService) {

    override fun onCodeScanned(qrCodeString: String) {
        try {
            val requestType = object : TypeToken<QRValidationRequest>() {}.type
            // Only a parse failure or a null result counts as a failed scan here. Errors raised
            // later inside validateRequest are caught there and never reach this retry count.
            val request = jsonService.fromJsonType<QRValidationRequest>(qrCodeString, requestType)
                ?: throw Exception("QRParser: Object after deserialization was null.")

            viewModelScope.launch {
                validateRequest(request)
            }
        } catch (e: Exception) {
            retryCount++

            // Restart the camera until the configured number of failed attempts is exceeded
            if (retryCount <= appConfig.qrScanMaxFailedAttempts) {
                restartCameraEvent.value = Unit
            } else {
                // With qrScanMaxFailedAttempts set to 3, failures one to three restart the camera.
                // The fourth resets the count to 0 and posts the exception.
                retryCount = 0
                errorEvent.value = e
            }
        }
    }

    init {
        // This runs before the properties declared below are initialized, so it touches only
        // errorSink. It starts the screen on the scanner.
        errorSink.value = Event(VerificationNavigationEvent.SCANNER)
    }

    val qrResponse: MutableLiveData<String> = MutableLiveData()
    val validatedRequest: MutableLiveData<QRValidationRequest> = MutableLiveData()
    val hasEmptyAttributes = MutableLiveData<Boolean>()

    /** The screen's navigation events, under the name that the accept step posts to. */
    val events get() = errorSink

    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val error: MutableLiveData<Exception> = MutableLiveData()

    private suspend fun validateRequest(request: QRValidationRequest) {
        try {
            loading.value = true

            val sortedUiAttributes = attributeService.validateAndSort(request.attributeDTOs)
            request.attributeDTOsValidatedAndSortedByPosition = sortedUiAttributes

            // The hash is checked against the sorted list, so it is verified over the attributes
            // in position order. If this throws, validatedRequest is left unchanged, no navigation
            // is posted and the exception goes to error.
            masterHashVerifierService.verifyMasterHash(
                request.attributeDTOsValidatedAndSortedByPosition,
                request.masterHash,
                null
            )

            validatedRequest.value = request

            hasEmptyAttributes.value = request.hasEmptyAttributes()

            errorSink.value = Event(VerificationNavigationEvent.VALIDATION_RESULT)
        } catch (e: Exception) {
            error.value = e
        } finally {
            // Cleared in finally so the progress indicator also stops on failure.
            loading.value = false
        }
    }

    suspend fun loadAttributes() {
        val attributeDTOs = validatedRequest.value
            ?.attributeDTOsValidatedAndSortedByPosition
            ?: return

        // Clearing first makes the save replace whatever was stored before rather than add to it.
        attributeRepository.clear()

        attributeRepository.saveAttributes(attributeDTOs.map { it.convertToAttribute() })
    }

    suspend fun publishQrResponse() {
        val request = validatedRequest.value
            ?: return

        val masterHash = request.masterHash
        // Signs the master hash exactly as received in the request. The signature is encoded and
        // wrapped in a QRValidationResponse, whose JSON becomes qrResponse.
        val signature = cryptoService.signAsync(masterHash)

        val encodedMasterHash = SignatureEncoder.encode(signature, false)
        val responseJson = jsonService.toJson(QRValidationResponse(encodedMasterHash))
        qrResponse.value = responseJson
    }
}
