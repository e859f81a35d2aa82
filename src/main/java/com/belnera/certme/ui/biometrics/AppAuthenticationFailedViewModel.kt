package com.belnera.certme.ui.biometrics

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import session.AppSessionService
import session.LockoutState

/**
 * View model exposing the app authentication data of the app session service
 */
class AppAuthenticationFailedViewModel(
    appSessionService: AppSessionService
) : ViewModel() {
    /**
     * The service's LiveData is exposed as is, so observers see every update it publishes.
     */
    val sessionStateLiveData: LiveData<LockoutState> = appSessionService.lockoutStateLiveData
    val failedAttemptsLiveData: LiveData<Int> = appSessionService.remainingLockoutSeconds
}
