package com.belnera.certme.ui.biometrics

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import session.AppSessionService
import session.LockoutState
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import app.authfailed.AppAuthenticationFailedListener

/**
 * View model exposing the app authentication data of the app session service
 */
class AppAuthenticationFailedViewModel(
    appSessionService: AppSessionService
) : ViewModel() {
    /**
     * The session as the dialog reads it: it ends the dialog once the lockout is over.
     */
    val sessionStateLiveData: LiveData<SessionState> = MediatorLiveData<SessionState>().apply {
        addSource(appSessionService.lockoutStateLiveData) { if (it is LockoutState.ExpiredLockState) value = SessionState.Invalid }
    }
    val failedAttemptsLiveData: LiveData<Pair<Int, Int>> = Transformations.map(appSessionService.remainingLockoutSeconds) { seconds ->
        Pair(seconds ?: 0, appSessionService.currentLockoutState.attemptCount)
    }

    /**
     * The session as the dialog sees it: still locked out with the listener that answers, or no
     * longer locked, which counts as the primary action.
     */
    sealed class SessionState {
        class Active(val listener: AppAuthenticationFailedListener?) : SessionState()

        object Invalid : SessionState()
    }
}
