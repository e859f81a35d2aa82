/*
 * Fetches the app state and leaves the disabled screen when the database is unavailable on a
 * trusted device or the app is no longer disabled; otherwise processAppState handles it.
 */
package app.disabled.coroutines

import com.belnera.certme.data.models.DatabaseState
import com.belnera.certme.data.models.DeviceState
import com.belnera.certme.ui.disabled.DisabledViewModel
import com.belnera.certme.data.models.isDisabled

/**
 * Recompute the app state
 */
internal suspend fun DisabledViewModel.recomputeAppState() {
    // A failed or null fetch returns without posting anything.
    val appState = try {
        appStateService.fetchAppState() ?: return
    } catch (e: Exception) {
        return
    }
    if(appState.databaseState is DatabaseState.Unavailable && appState.deviceState == DeviceState.TRUSTED) {
        navigationEvents.postValue(Unit)
        return
    }
    if(!appState.isDisabled()) {
        navigationEvents.postValue(Unit)
        return
    }
    processAppState(appState)
}
