/*
 * Holds the state of the biometric authentication screen and runs one prompt-and-record cycle
 * against the app session. The activity observes authenticatedEvent to close, authenticationError
 * for failures, and sessionState and failedAttempts to show a lockout.
 */
package com.belnera.certme.ui.appauthentication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.base.ExceptionViewModel
import app.authfailed.BiometricAuthenticator
import app.events.SingleLiveEvent
import session.AppSessionService
import session.LockoutState
import app.authfailed.BiometricResult

class AppAuthenticationViewModel(
    val biometricAuthenticator: BiometricAuthenticator,
    val appSessionService: AppSessionService
) : ExceptionViewModel() {
    val authenticatedEvent = SingleLiveEvent<Unit>()
    val authenticationError = SingleLiveEvent<Exception>()
    /**
     * Has no source until the activity's onResume adds the session's lockout state. It only
     * forwards values while it has an active observer.
     */
    val sessionState = MediatorLiveData<LockoutState>()
    /**
     * Emits the session's remaining lockout seconds despite its name.
     */
    val failedAttempts: LiveData<Int> = appSessionService.remainingLockoutSeconds
    /**
     * Set by the activity after it adds the lockout source, so that source is added only once.
     */
    var sessionLoaded = false

    /**
     * Shows the biometric prompt. Each answer counts as an attempt of the session's lockout; a
     * success authenticates the session and posts [authenticatedEvent]. False when the user did
     * not authenticate.
     */
    suspend fun authenticate(): Boolean = try {
        // Results other than Success or Failure return false without recording an attempt.
        when (val result = biometricAuthenticator.getResult()) {
            is BiometricResult.Success -> {
                appSessionService.recordAuthAttempt(true)
                appSessionService.authenticate()
                authenticatedEvent.value = Unit
                true
            }
            is BiometricResult.Failure -> {
                // A failure whose countsAsAttempt is false is not recorded and does not add to a
                // lockout.
                if (result.countsAsAttempt) appSessionService.recordAuthAttempt(false)
                false
            }
            else -> false
        }
    } catch (e: Exception) {
        // Any exception from the prompt or the session service is sent to the activity, and the
        // call reports false.
        authenticationError.value = e
        false
    }
}
