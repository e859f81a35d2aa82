/*
 * Holds the services and flags an activity shares with its screens, and turns a recomputed app
 * state into navigation events. recomputeAppState reads the current state, computes a new one, and
 * posts a Disabled or Default event to errorSink when needed. Its result says whether the state
 * was dealt with. The flags are plain fields that callers set; of them, only pendingRefresh is
 * read here.
 */
package com.belnera.certme.utils

import androidx.lifecycle.MutableLiveData
import app.base.ExceptionViewModel
import app.base.ObserverWrapper
import app.data.repository.AccountRepository
import app.events.Event
import app.events.VersionedLiveEvent
import app.navigation.VerificationNavigationEvent
import app.state.AppStateService
import com.belnera.certme.data.models.DatabaseState
import session.AppSessionService
import app.state.currentState
import app.state.computeState
import com.belnera.certme.data.models.isDisabled

open class BaseActivityViewModel(
    @JvmField
    val appSessionService: AppSessionService,
    val accountRepository: AccountRepository,
    val appStateService: AppStateService,
) : ExceptionViewModel() {
    @JvmField
    var stateChanged: Boolean = false

    /**
     * When set, a state that is neither unavailable nor disabled still posts a Default navigation
     * event and returns true.
     */
    @JvmField
    var pendingRefresh: Boolean = false

    val stateTrigger = MutableLiveData<Boolean>()

    /** True while the app asks the user to authenticate again after a return to the foreground. */
    @JvmField
    var authInProgress: Boolean = false

    /** True while a screen launched for a result must come back before back may leave. */
    @JvmField
    var navigationLocked: Boolean = false

    @JvmField
    val appStateEvents = VersionedLiveEvent<Unit>().apply {
        addSource(stateTrigger, ObserverWrapper(this@BaseActivityViewModel, this))
    }

    /**
     * Returns true for a null or Unavailable state, for any exception, and whenever an event is
     * posted. For example, a disabled state equal to the previous one returns false and posts
     * nothing.
     */
    suspend fun recomputeAppState(reset: Boolean): Boolean {
        try {
            val oldState = appStateService.currentState()
            val appState = appStateService.computeState(reset)

            if (appState == null || appState.databaseState == DatabaseState.Unavailable) {
                return true
            } else if (appState.isDisabled()) {
                // Cleared in both disabled outcomes, even when no event is posted.
                muted = false
                return if (oldState == appState) {
                    false
                } else {
                    errorSink.value = Event(VerificationNavigationEvent.Disabled(appState))
                    true
                }
            }
        } catch (_: Exception) {
            // A failure while computing the state is reported as handled.
            return true
        }

        return if (pendingRefresh) {
            muted = false
            errorSink.value = Event(VerificationNavigationEvent.Default)
            true
        } else {
            false
        }
    }
}
