package app.base

import com.belnera.certme.utils.BaseActivityViewModel
import app.events.VersionedLiveEvent as LiveEvent
import app.data.repository.hasPendingChanges

/**
 * Ends the authentication flow unless the user is not authenticated and the account
 * has pending changes, in which case [didAuthenticateWithPendingChanges] is posted.
 */
suspend fun BaseActivityViewModel.askUserForAppAuthentication(
    isAuthenticated: Boolean,
    didAuthenticateWithPendingChanges: LiveEvent<Unit>,
) {
    // authInProgress stays true only when the pending-changes event is posted, leaving the flow
    // open for its handler.
    if (isAuthenticated || stateChanged) {
        authInProgress = false
        return
    }
    if (accountRepository.hasPendingChanges()) {
        didAuthenticateWithPendingChanges.post(Unit)
        return
    }
    authInProgress = false
}
