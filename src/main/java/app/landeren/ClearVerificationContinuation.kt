/*
 * Clears the pending LandeRen data, resets the service, and reloads the app state with QR code
 * navigation before sending the user to main.
 */
package app.landeren

import app.verification.service.loadState

import app.events.Event
import app.navigation.Destination
import com.belnera.certme.ui.landeren.activities.landeren.LandeRenViewModel

internal suspend fun LandeRenViewModel.clearLandeRenAndGoToMain() {
    pendingLandeRenRepository.clear()
    landeRenService.reset()
    appStateService.loadState(navigateToQrCode = true)
    events.postValue(Event(Destination.Main))
}
