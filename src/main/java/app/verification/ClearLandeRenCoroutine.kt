/*
 * Clears the pending LandeRen record, cancels the LandeRen service, recomputes app state as
 * authorized, then posts a MAIN navigation event, which is sent only after those three steps
 * finish.
 */
package app.verification

import app.events.Event
import com.belnera.certme.ui.landeren.activities.resumevideoverification.ResumeLandeRenViewModel
import app.navigation.VerificationNavigationEvent
import app.verification.service.recomputeAppState

class ClearLandeRenCoroutine(private val viewModel: ResumeLandeRenViewModel) {
    suspend fun run() {
        viewModel.pendingLandeRenRepository.clear()
        viewModel.landeRenService.cancel()
        viewModel.appStateService.recomputeAppState(isAuthorized = true)

        viewModel.events.value = Event(VerificationNavigationEvent.MAIN)
    }
}
