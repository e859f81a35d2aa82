package app.state

import com.belnera.certme.data.models.AppState

/**
 * The app's state: whether the device may run it, and the account's presence and status.
 */
interface AppStateService {
    /**
     * Computes the state from the device checks and the account's status on the chain and caches
     * it. Null when the app exits for want of a connection.
     */
    suspend fun fetchAppState(retried: Boolean = false, forceRefreshAccount: Boolean = false): AppState?

    /** The state of the last fetch, or null before the first. */
    fun getCurrentAppState(): AppState?
}
