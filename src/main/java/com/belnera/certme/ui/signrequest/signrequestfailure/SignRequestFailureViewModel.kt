/*
 * Turns a sign error code into a FailureState for the failure screen and reloads the sign request
 * inherited from SignRequestViewModel. The listed codes set the state once. Every other code
 * instead follows the signRequest LiveData, so its state appears only when a non-null request
 * arrives. close switches signing on in the shared SignFlow and emits an EXIT navigation event on
 * errorSink.
 */
package com.belnera.certme.ui.signrequest.signrequestfailure

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.belnera.certme.data.models.SignRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import app.signing.error.SignErrorCode
import failure.FailureArgs
import kotlinx.coroutines.launch
import app.events.Event
import app.navigation.VerificationNavigationEvent
import app.signing.SignFlow
import ui.viewmodels.SignRequestViewModel
import javax.inject.Inject

@HiltViewModel
class SignRequestFailureViewModel @Inject constructor(
    val signRequestsService: SignFlow,
) : SignRequestViewModel(signRequestsService) {
    val failureState = MediatorLiveData<FailureState>()

    // Maps the error code to the state shown, then reloads the sign request
    fun start(args: FailureArgs) {
        when (args.code) {
            SignErrorCode.UNAUTHORIZED_EID_FOR_SIGN_REQUEST ->
                failureState.value = FailureState.UnauthorizedEid
            // The request value is read at call time, before the reload launched below. The state
            // is RequestLoaded only if a request was already present, and a later load does not
            // update it.
            SignErrorCode.EXPIRED_SIGN_REQUEST -> {
                val request = signRequest.value
                failureState.value = if (request != null) {
                    FailureState.RequestLoaded(request)
                } else {
                    FailureState.RequestMissing
                }
            }
            SignErrorCode.INVALID_PROVIDER_SIGNATURE,
            SignErrorCode.INVALID_PROVIDER ->
                failureState.value = FailureState.ProviderInvalid
            SignErrorCode.EID_ALREADY_ISSUED ->
                failureState.value = FailureState.EidIssued
            else -> {
                // Removing the source first lets start run again. Otherwise addSource would throw
                // for a source already added with a different observer.
                failureState.removeSource(signRequest)
                failureState.addSource(signRequest) { request ->
                    if (request != null) {
                        failureState.value = FailureState.RequestDetails(request)
                    }
                }
            }
        }
        // The load is tied to viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            loadSignRequest()
        }
    }

    /** The user is done with the failure: the sign request is dropped and the screen closes. */
    fun close() {
        signRequestsService.setSigning(true)
        errorSink.value = Event(VerificationNavigationEvent.EXIT)
    }

    /**
     * Each variant is one screen outcome. RequestLoaded and RequestDetails both carry the request
     * but come from different codes.
     */
    sealed class FailureState {
        object UnauthorizedEid : FailureState()
        class RequestLoaded(val request: SignRequest) : FailureState()
        object RequestMissing : FailureState()
        class RequestDetails(val signRequest: SignRequest) : FailureState()
        object ProviderInvalid : FailureState()
        object EidIssued : FailureState()
    }
}
