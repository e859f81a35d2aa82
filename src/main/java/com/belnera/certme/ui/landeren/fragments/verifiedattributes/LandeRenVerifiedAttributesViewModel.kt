/*
 * Drives the verified-attributes screen from LandeRenService's verification state.
 * loadVerifiedAttributes either runs the eID-issued check or reports the state already reached.
 * signVerifiedAttributes signs and, on success, replaces the stored attributes with the loaded
 * ones. Both go through runVerification, which raises isProcessing, maps the boolean result to a
 * success or an error event, republishes the service state and then lowers isProcessing. All
 * LiveData is written with postValue, so updates reach observers asynchronously on the main
 * thread.
 */
package com.belnera.certme.ui.landeren.fragments.verifiedattributes

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.SingleLiveEvent
import app.verification.service.VerificationState
import app.verification.service.LandeRenService
import app.verification.service.checkEidIssued
import app.verification.service.getState
import com.belnera.certme.data.models.AttributeDTO
import kotlinx.coroutines.launch
import app.data.repository.AttributeRepository

class LandeRenVerifiedAttributesViewModel(
    private val landeRenService: LandeRenService,
    private val attributeRepository: AttributeRepository
) : ViewModel() {

    val verificationState = MutableLiveData<VerificationState>()
    val isProcessing = MutableLiveData<Boolean>()

    val showAttributesEvent = SingleLiveEvent<Unit?>()
    val showErrorEvent = SingleLiveEvent<Unit?>()
    val retryEvent = SingleLiveEvent<Unit?>()
    val dismissEvent = SingleLiveEvent<Unit?>()

    init {
        verificationState.postValue(landeRenService.getState())
    }

    /**
     * The events arrive as arguments so one wrapper serves loading, where success shows the
     * attributes, and signing, where success fires retryEvent.
     */
    private suspend fun runVerification(
        isProcessing: MutableLiveData<Boolean>,
        showAttributesEvent: SingleLiveEvent<Unit?>,
        showErrorEvent: SingleLiveEvent<Unit?>,
        verficationLambda: suspend () -> Boolean
    ) {
        isProcessing.postValue(true)
        if (verficationLambda.invoke()) {
            showAttributesEvent.postValue(Unit)
        } else {
            showErrorEvent.postValue(Unit)
        }
        // The state is re-read after the lambda because the check or the signing may have changed
        // it.
        verificationState.postValue(landeRenService.getState())
        isProcessing.postValue(false)
    }

    private suspend fun saveAttributes(attributes: Iterable<AttributeDTO>) {
        // Clearing first makes the new set replace the earlier attributes rather than merge with
        // them.
        attributeRepository.clear()
        attributeRepository.saveAttributes(attributes.map(AttributeDTO::convertToAttribute))
    }

    fun loadVerifiedAttributes() {
        viewModelScope.launch {
            val currentState = landeRenService.getState()
            // Only these two states need a call to the service; any other state is reported as it
            // stands.
            if (currentState is VerificationState.PendingLandeRen || currentState is VerificationState.ErrorState.RecoverableError) {
                runVerification(
                    isProcessing,
                    showAttributesEvent,
                    showErrorEvent
                ) { landeRenService.checkEidIssued() }
            } else {
                if (currentState is VerificationState.LoadedAttributes) {
                    showAttributesEvent.postValue(Unit)
                } else {
                    showErrorEvent.postValue(Unit)
                }
                verificationState.postValue(currentState)
            }
        }
    }

    /**
     * The user confirmed the verified attributes: their master hash is signed and sent, and once
     * it is, they are kept as the account's attributes and the wait for the eID follows.
     */
    fun signVerifiedAttributes() {
        viewModelScope.launch {
            // A recoverable error still carries its loaded session, so the attributes come from
            // there; any other non-loaded state gives null, and nothing is saved.
            val loaded = when (val state = landeRenService.getState()) {
                is VerificationState.ErrorState.RecoverableError -> state.recoveredSession
                else -> state
            } as? VerificationState.LoadedAttributes
            runVerification(isProcessing, retryEvent, showErrorEvent) {
                // Saving finishes inside the lambda, before runVerification posts its outcome;
                // also passes sign's result through unchanged.
                landeRenService.sign().also { signed -> if (signed && loaded != null) saveAttributes(loaded.attributes) }
            }
        }
    }
}
