/*
 * Declares the session contract that screens use: authenticating, the lockout state both as a
 * value and as live data, and the seconds left of a lockout, with default aliases delegating to
 * its own members.
 */
package session

import androidx.lifecycle.MediatorLiveData

interface AppSessionService {
    suspend fun authenticate()

    val currentLockoutState: LockoutState

    val lockoutStateLiveData: MediatorLiveData<LockoutState>

    val remainingLockoutSeconds: MediatorLiveData<Int>

    fun invalidateSession()

    suspend fun onAppRegainedFocus()

    fun recordAuthAttempt(lastAttemptSuccessful: Boolean)

    fun recordFocusLoss()

    fun unlock()

    /** The names that the screens use for [currentLockoutState], [invalidateSession] and [recordFocusLoss]. */
    fun currentState(): LockoutState = currentLockoutState

    fun endSession() = invalidateSession()

    fun didEnterBackground() = recordFocusLoss()
}
