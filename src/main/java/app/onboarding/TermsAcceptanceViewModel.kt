/*
 * Reports terms approval for the current account once the app state allows it, then signals
 * navigation through errorSink.
 */
package app.onboarding

import app.data.repository.AccountRepository
import app.data.repository.SecurityRepository
import app.events.Event
import app.state.AppStateService
import callbacks.SuspendStringCallback
import com.belnera.certme.data.models.DatabaseState
import errors.AccountNotFoundException
import app.navigation.VerificationNavigationEvent
import app.state.getAppState

public open class TermsAcceptanceViewModel(
        val accountRepository: AccountRepository,
        val termsRepository: SecurityRepository,
        val appStateService: AppStateService,
        legalDocsService: SuspendStringCallback
) : LegalDocsViewModel(legalDocsService) {

    suspend fun reportTermsAndGoToMain() {
        // The account lookup comes first, so a missing account throws AccountNotFoundException
        // even when the app state would have ended the call early.
        val account = accountRepository.getAccount()?.address
            ?: throw AccountNotFoundException()
        val newState = appStateService.getAppState()
        // A null state or an unavailable database ends the call silently: nothing is reported and
        // no event is posted.
        if (newState == null) {
            return
        } else if (newState.databaseState == DatabaseState.Unavailable) {
            return
        } else if (newState.isDisabled) {
            // A disabled app posts the Disabled event carrying the state, and terms approval is
            // not reported.
            errorSink.postValue(Event(VerificationNavigationEvent.Disabled(newState)))
        } else {
            // reportTermsApproval runs before Done is posted, so its failure throws and Done is never
            // sent.
            termsRepository.reportTermsApproval(account)

            errorSink.postValue(Event(VerificationNavigationEvent.Done))
        }
    }
}
