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

open class BaseActivityViewModel(
    val appSessionService: AppSessionService,
    val accountRepository: AccountRepository,
    val appStateService: AppStateService,
) : ExceptionViewModel() {
    var stateChanged: Boolean = false

    var pendingRefresh: Boolean = false

    val stateTrigger = MutableLiveData<Boolean>()

    val appStateEvents = VersionedLiveEvent<Unit>().apply {
        addSource(stateTrigger, ObserverWrapper(this@BaseActivityViewModel, this))
    }

    /**
     * Returns false only when a disabled state is unchanged, or when a usable state has no pending
     * refresh.
     */
    suspend fun recomputeAppState(cleanLastShown: Boolean): Boolean {
        try {
            val oldState = appStateService.currentState()
            val appState = appStateService.computeState(cleanLastShown)

            // A missing state or an unavailable database counts as handled, and no navigation
            // event is posted.
            if (appState == null || appState.databaseState == DatabaseState.Unavailable) {
                return true
            } else if (appState.isDisabled()) {
                muted = false
                // Posts Disabled only when the state differs from the previous one, so repeated
                // recomputes do not post it again.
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

        // Reached only for a computed, available, non-disabled state.
        return if (pendingRefresh) {
            muted = false
            errorSink.value = Event(VerificationNavigationEvent.Default)
            true
        } else {
            false
        }
    }
}
