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
        // Returns with authInProgress still true when the account is neither logged in nor synced.
        if (!accountRepository.isSynced()) {
            return
        }
        authInProgress = false

        appSessionService.authenticate()
    }

    // A true result means recompute handled the state, so focus and lockout publishing are
    // skipped.
    if (recomputeAppState(reset = false)) {
        return
    }

    appSessionService.onAppRegainedFocus()

    stateTrigger.post(
        appSessionService.currentLockoutState is LockoutState.ExpiredLockState
    )
}
