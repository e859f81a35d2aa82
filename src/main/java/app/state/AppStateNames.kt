package app.state

import com.belnera.certme.data.models.AppState

/* The names that the screens use for the app state's fetch and for its last value. */

suspend fun AppStateService.getState(forceRefreshAccount: Boolean = false): AppState? =
    fetchAppState(forceRefreshAccount = forceRefreshAccount)

suspend fun AppStateService.getAppState(): AppState? = fetchAppState()

suspend fun AppStateService.computeState(forceRefreshAccount: Boolean): AppState? =
    fetchAppState(forceRefreshAccount = forceRefreshAccount)

fun AppStateService.currentState(): AppState? = getCurrentAppState()

/** The last state, where a screen reads it without waiting (the notification trampoline). */
fun AppStateService.getState(): AppState? = getCurrentAppState()
