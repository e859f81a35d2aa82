package app.landeren

import app.events.Event
import app.navigation.Destination
import app.verification.service.loadState
import com.belnera.certme.ui.landeren.activities.landeren.LandeRenViewModel

/**
 * calls
 *   - {@link LandeRenService.loadVerifiedAttributes}
 *   - {@link AppStateService.loadState}, then emits the loaded state, if any
 */
internal suspend fun LandeRenViewModel.onSuccessfulLandeRen() {
    landeRenService.loadVerifiedAttributes()
    // If loadState returns null, no event is posted and navigation stays where it is.
    appStateService.loadState()?.let {
        events.postValue(Event(Destination.FromAppState(it)))
    }
}
