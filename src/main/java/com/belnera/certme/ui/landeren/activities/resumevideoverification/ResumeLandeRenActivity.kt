/*
 * Resumes a verification left pending and shows the step that its stored state leads to. On
 * creation, and again on every new intent, the view model maps loaded attributes to the verified
 * screen and an unrecoverable error to the failure feedback; any other state posts nothing. The
 * fragments' callbacks then post further events: continue leads to the chat, a retry request
 * empties the pending storage and shows the resend step, and a finished load shows the completed
 * screen. App-level events from this view model, and from a LandeRenViewModel kept in the same
 * store, all go to NavigationEventHandler.
 */
package com.belnera.certme.ui.landeren.activities.resumevideoverification

import android.content.Intent
import android.os.Bundle
import app.extensions.replaceFragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope
import app.ui.dispatch.BaseLandeRenActivity as BaseActivity
import util.KeyboardUtils
import chat.ChatFragment
import chat.ResumeCallbacks
import com.belnera.certme.client.R
import com.belnera.certme.data.models.LandeRenErrorType
import completed.CompletedInfoFragment
import app.ui2.Closeable2
import app.ui2.ErrorDialog
import errors.EidIssuanceTimeoutException
import errors.InvalidLandeRenNavigationException
import app.events.Event
import app.events.EventObserver
import kotlinx.coroutines.launch
import app.navigation.VerificationNavigationEvent
import app.verification.NavigationEventHandler
import app.inject.LoadListener
import app.inject.ResendFragment
import app.zenbeto.LandeRenFragment as PostFailureFeedbackFragment
import app.zenbeto.VerificationFailedNavigator
import app.lanviro.LandeRenEvent
import app.landeren.preparation.VerificationFlowListener
import app.verification.service.VerificationState
import com.belnera.certme.ui.landeren.activities.landeren.LandeRenViewModel
import verified.ResumeContinueListener
import verified.VerifiedInfoFragment

class ResumeLandeRenActivity : BaseActivity(),
    ResumeContinueListener,
    ResumeCallbacks,
    LoadListener,
    VerificationFailedNavigator,
    VerificationFlowListener,
    Closeable2 {

    /**
     * Created on first read from this activity's viewModelStore; onCreate reads it first.
     */
    private val resumeViewModelLazy = ViewModelLazy(
        ResumeLandeRenViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory }
    )

    private val viewModel: ResumeLandeRenViewModel
        get() = resumeViewModelLazy.value

    /** The failure step's own view model, whose "Try later" asks for the main screen. */
    private val failureViewModelLazy = ViewModelLazy(LandeRenViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_video_verification)

        with(viewModel) {
            loadingState.observe(this@ResumeLandeRenActivity) { showLoading(it) }
            navigationEvents.observe(this@ResumeLandeRenActivity, EventObserver<LandeRenEvent> { navigateTo(it) })
            // Messages, dismissals and main-screen requests from this view model are handled in
            // one place, the same as the failure step's requests below.
            errorSink.observe(this@ResumeLandeRenActivity, EventObserver<VerificationNavigationEvent> { handleNavigationEvent(it) })
            verificationResult.observe(this@ResumeLandeRenActivity) { navigateTo(LandeRenEvent.Error(it.errorType)) }
            // Reading value creates the LandeRenViewModel in this activity's store if it does not
            // exist yet, so its init also runs: it loads the ID types and calls updateState, whose
            // navigation event no observer here receives.
            failureViewModelLazy.value.errorSink.observe(this@ResumeLandeRenActivity, EventObserver<VerificationNavigationEvent> { handleNavigationEvent(it) })

            // If the state is neither loaded attributes nor an unrecoverable error, no fragment is
            // placed, and the container keeps what the layout holds.
            navigateByState()
        }
    }


    /**
     * The incoming intent itself is not read; only the current service state decides the screen.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        viewModel.navigateByState()
    }

    /**
     * First the sign requests are cleared in a separate coroutine, then ClearLandeRenCoroutine
     * runs through collectIn with loadingState; the two are not ordered against each other.
     */
    override fun retry() {
        with(viewModel){
            viewModelScope.launch { signRequestsService.clear() }
            collectIn(loadingState, null, suspend { landeRenService.clear() } as Function1<*, *>)

        }
    }

    /**
     * The pending record is dropped before the resend step is shown, so that step starts without
     * it.
     */
    override fun onRetryRequested() {
        with(viewModel) {
            pendingLandeRenRepository.clear()
            postNavigation(LandeRenEvent.Pending.INSTANCE)
        }
    }

    override fun close() {
        with(viewModel) {
            viewModelScope.launch { appStateService.denyAppAccess() }
        }
    }

    /**
     * Shown through the handler as a message carrying the enum's name, not as a separate screen.
     */
    override fun showError(errorType: LandeRenErrorType) {
        viewModel.run {
            errorSink.value = Event(VerificationNavigationEvent.ShowMessageEvent(errorType.name))
        }
    }

    override fun showErrorState(errorType: LandeRenErrorType) {
        viewModel.run {
            errorSink.value = Event(VerificationNavigationEvent.Dismiss)
        }
    }

    override fun onCancel() {
        viewModel.run {
            errorSink.value = Event(VerificationNavigationEvent.Dismiss)
        }
    }

    /**
     * Only an ErrorState produces a result, which becomes the feedback fragment; any other state
     * leaves the screen as it is.
     */
    override fun onResultLoaded() {
        viewModel.run {
            with (landeRenService.state) {
                if (this is VerificationState.ErrorState) {
                    verificationResult.value = error
                }
            }
        }
    }

    /**
     * A timeout goes the same way as a loaded error result. Any other exception shows an
     * ErrorDialog with the message that KeyboardUtils.getErrorMessage gives for it.
     */
    override fun onLoadFailed(e: Exception) {
        if (e is EidIssuanceTimeoutException) {
            viewModel.run {
                with (landeRenService.state) {
                    if (this is VerificationState.ErrorState) {
                        verificationResult.value = error
                    }
                }
            }
        } else {
            ErrorDialog(message = KeyboardUtils.getErrorMessage(e)).show(supportFragmentManager, null)
        }
    }

    override fun onLoadComplete() {
        viewModel.postNavigation(LandeRenEvent.Completed.INSTANCE)
    }

    /**
     * Events without a branch here throw InvalidLandeRenNavigationException, so any event
     * this activity can receive needs a case.
     */
    fun navigateTo(event: LandeRenEvent) {
        // For example, Pending gives ResendFragment, and Error with a type whose code is 3 gives
        // the feedback fragment with 3 under "POST_FAILURE_FEEDBACK_REASON".
        val newFragment = when (event) {
            is LandeRenEvent.Verified -> VerifiedInfoFragment()
            is LandeRenEvent.Timeout -> ChatFragment()
            is LandeRenEvent.Pending -> ResendFragment()
            is LandeRenEvent.Completed -> CompletedInfoFragment()
            is LandeRenEvent.Error -> PostFailureFeedbackFragment().apply {
                arguments = Bundle().apply {
                    putInt("POST_FAILURE_FEEDBACK_REASON", event.errorType.code)
                }
            }
            else -> throw InvalidLandeRenNavigationException(event)
        }

        replaceFragment(newFragment, R.id.flFragmentContainer)
    }

    /** The main screen, the verification's start again, or the feedback on its failure. */
    private fun handleNavigationEvent(event: VerificationNavigationEvent) {
        // A new handler is built for each event, with this activity as its argument.
        NavigationEventHandler(this).invoke(event)
    }

    /** Leaving from the failure step: as on the verification screen, the main screen unless a verification is pending. */
    override fun onBack() {
        if (viewModel.pendingLandeRenRepository.hasPendingVerification()) {
            finish()
        } else {
            handleNavigationEvent(VerificationNavigationEvent.ToMain)
        }
    }

    /* The resumption has no call to prepare */

    override fun startVideoCall() {
    }

    override fun onPermissionGranted() {
    }

    /**
     * Timeout maps to ChatFragment in navigateTo.
     */
    override fun onContinue() {
        viewModel.postNavigation(LandeRenEvent.Timeout.INSTANCE)
    }
}
