package com.belnera.certme.ui.landeren.activities.resumevideoverification

import androidx.lifecycle.MutableLiveData
import app.state.AppStateService
import app.base.ExceptionViewModel
import errors.LandeRenException
import app.events.Event
import app.events.SingleLiveEvent
import app.errordialog.NoServiceDialogController
import app.data.repository.PendingVideoStorage
import app.signing.SignFlow
import app.lanviro.LandeRenEvent
import app.verification.service.VerificationState
import app.verification.service.LandeRenService

/**
 * Exposes its services so the activity can call them directly. Its only state is the LiveData
 * below.
 */
class ResumeLandeRenViewModel(
    val landeRenService: LandeRenService,
    val pendingLandeRenRepository: PendingVideoStorage,
    val noServiceHandler: NoServiceDialogController,
    val signRequestsService: SignFlow,
    val appStateService: AppStateService,
) : ExceptionViewModel() {

    val navigationEvents: SingleLiveEvent<Event<LandeRenEvent>> = SingleLiveEvent()
    val loadingState = MutableLiveData<Boolean>()
    val verificationResult = SingleLiveEvent<LandeRenException>()

    /**
     * Only LoadedAttributes and UnrecoverableError yield an event. Any other state, a
     * RecoverableError included, posts nothing.
     */
    fun navigateByState() {
        val event = with(landeRenService.state) {
            when {
                this is VerificationState.LoadedAttributes -> {
                    LandeRenEvent.Verified.INSTANCE
                }
                this is VerificationState.ErrorState.UnrecoverableError -> {
                    LandeRenEvent.Error(error.errorType)
                }
                else -> null
            }
        }

        event?.let { postNavigation(it) }
    }

    /* The steps under the names that the screen calls them by */

    /** Where the app goes: the sink of the screen's navigation. */
    val events get() = errorSink

    /** The verification is given up: cleared, and the app goes to the main screen. */
    suspend fun LandeRenService.clear() = app.verification.ClearLandeRenCoroutine(this@ResumeLandeRenViewModel).run()

    /** The user leaves the app. */
    suspend fun AppStateService.denyAppAccess() = app.verification.DenyAppAccessCoroutine(this@ResumeLandeRenViewModel).run()

    fun postNavigation(event: LandeRenEvent) {
        // The value is set directly, so this must run on the main thread.
        navigationEvents.value = Event(event)
    }
}
