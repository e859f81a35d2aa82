package com.belnera.certme.ui.appauthentication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.base.ExceptionViewModel
import app.authfailed.BiometricAuthenticator
import app.events.SingleLiveEvent
import session.AppSessionService
import session.LockoutState

class AppAuthenticationViewModel(
    val biometricAuthenticator: BiometricAuthenticator,
    val appSessionService: AppSessionService
) : ExceptionViewModel() {
    val authenticatedEvent = SingleLiveEvent<Unit>()
    val authenticationError = SingleLiveEvent<Exception>()
    /**
     * Stays empty until the activity first resumes and attaches the app session's lockout state as
     * a source.
     */
    val sessionState = MediatorLiveData<LockoutState>()
    val failedAttempts: LiveData<Int> = appSessionService.remainingLockoutSeconds
    /**
     * Kept here rather than in the activity so it survives configuration changes together with
     * sessionState.
     */
    var sessionLoaded = false
}
