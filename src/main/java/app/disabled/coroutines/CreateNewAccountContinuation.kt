package app.disabled.coroutines

import app.events.Event
import app.navigation.VerificationNavigationEvent
import app.onboarding.CreateAccountContinuation
import com.belnera.certme.data.models.DatabaseState
import com.belnera.certme.ui.disabled.DisabledViewModel
import com.belnera.certme.ui.disabled.saveUserName

/**
 * Create a new account: clears the stored user name, checks the app state and, when the database
 * is available and the current terms are approved, launches the account creation.
 */
internal suspend fun DisabledViewModel.createNewAccount() {
    // The user name is cleared before any check, so it stays empty even when a check below returns
    // early.
    preferencesStorage.saveUserName("")
    try{
        // Any failure or missing/unavailable state stops here silently.
        val appState = appStateService.fetchAppState() ?: return
        if (appState.databaseState == DatabaseState.Unavailable) return
    }catch (e: Exception) {
        return
    }
    // The terms are checked (fetched first) only after the state checks pass. If the current
    // terms are not approved, SETUP_FAILED is emitted and no account is created.
    val success = securityRepository.isLastVersionOfTermsApproved(true)
    if (!success) {
        errorSink.postValue(Event(VerificationNavigationEvent.SETUP_FAILED))
        return
    }
    collectIn(loadingState, errors,
        CreateAccountContinuation(this@createNewAccount)
    )
}
