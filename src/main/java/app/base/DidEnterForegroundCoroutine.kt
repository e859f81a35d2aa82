package app.base

import com.belnera.certme.utils.BaseActivityViewModel
import session.LockoutState

/**
 * Runs when the app returns to the foreground: authenticates the session if the
 * account is synced but not logged in, recomputes the app state and, if that did
 * not handle it, publishes whether the lockout has expired
 */
suspend fun BaseActivityViewModel.didEnterForeground() {
    authInProgress = true
    if (!accountRepository.isLoggedIn()) {
        // An account that is neither logged in nor synced is not asked to authenticate.
        if (!accountRepository.isSynced()) {
            authInProgress = false
            return
        }

        appSessionService.authenticate()
    }

    // A true result means recompute handled the state, so focus and lockout publishing are
    // skipped, and no authentication is asked.
    if (recomputeAppState(reset = false)) {
        authInProgress = false
        return
    }

    appSessionService.onAppRegainedFocus()

    stateTrigger.post(
        appSessionService.currentLockoutState is LockoutState.ExpiredLockState
    )
}
