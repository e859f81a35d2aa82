package com.belnera.certme.ui.landeren.fragments.wellevex.otpinputrequest

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base.AppConstants
import app.events.SingleLiveEvent
import app.verification.service.VerificationState
import app.verification.service.LandeRenService
import uistate.VideoVerificationUiState

/**
 * Starts a timeout only in the Authorized state; the fragment is closed when it expires.
 */
class OTPInputRequestNotificationViewModel(
    private val landeRenService: LandeRenService
) : ViewModel() {

    val state = MutableLiveData<VideoVerificationUiState>()

    val retryEvent: SingleLiveEvent<Unit?> = SingleLiveEvent()

    val closeEvent: SingleLiveEvent<Unit?> = SingleLiveEvent()

    /**
     * Uses the main looper so the delayed callback can set LiveData values directly.
     */
    private val timeoutHandler by lazy { Handler(Looper.getMainLooper()) }

    init {
        val verificationState = landeRenService.state
        if (verificationState is VerificationState.Authorized) {
            timeoutHandler.postDelayed({
                closeEvent.value = Unit
            }, AppConstants.defaultTimeoutMs)
            state.value = VideoVerificationUiState.OtpRequest(verificationState.phoneNumber)
        } else {
            // In any other state no phone number is known, so the screen stays Idle and no timeout
            // is started.
            state.value = VideoVerificationUiState.Idle()
        }
    }

    /** Whether the user asked for the code on a different number, until the step closes. */
    private var retried = false

    /** The user sends the code that the phone received: the step answers with its field as it closes. */
    fun doUserVerificationOTP(otp: String) {
    }

    /** The user asks for the code on a different number: the request's second action, and the step closes. */
    fun retry() {
        retried = true
        timeoutHandler.removeCallbacksAndMessages(null)
        closeEvent.value = Unit
    }

    override fun onCleared() {
        timeoutHandler.removeCallbacksAndMessages(null)
        super.onCleared()
    }

    /** The request's second action if the user asked for it, once; otherwise null. */
    fun takeAnswer(): String? = SECOND_ACTION.takeIf { retried }.also { retried = false }

    companion object {
        /** The SDK's answer to a notification's second action (its message's action2). */
        private const val SECOND_ACTION = "action2"
    }
}
