/*
 * Runs the video verification flow in one fragment container, swapping fragments as
 * LandeRenViewModel posts navigation events. onCreate connects the view model's LiveData to the
 * loading indicator, the error screens, fragment navigation and app-level navigation. The
 * fragments call back through the implemented listener interfaces, and most of these callbacks go
 * straight into the view model or its LandeRenService, which then post further events. Error
 * results become the post-failure feedback fragment, which receives the error's code. App-level
 * events either open the disabled screen or clear pending sign requests and return to the main
 * screen.
 */
package com.belnera.certme.ui.landeren.activities.landeren

import android.content.Intent
import android.os.Bundle
import app.extensions.replaceFragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.belnera.certme.client.R
import com.belnera.certme.data.models.LandeRenErrorType
import com.belnera.certme.ui.disabled.DisabledActivity
import com.belnera.certme.ui.onboarding.gdpr.GDPRActivity
import app.ui2.LoadingFragment
import errors.IllegalLandeRenSessionException
import errors.InvalidLandeRenNavigationException
import errors.VideoIdException
import app.events.EventObserver
import app.feedback.PostFailureIntentFactory
import idle.IdleInfoFragment
import intents.IntentProvider
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import app.ui.main.MainIntentBuilder
import app.navigation.VerificationNavigationEvent
import app.zenbeto.LandeRenFragment as PostFailureFeedbackFragment
import app.zenbeto.VerificationFailedNavigator
import app.landeren.preparation.VerificationFlowListener
import app.landeren.preparation.LandeRenPreparationFragment
import app.verification.preparation.LightingInfoFragment
import app.verification.preparation.NetworkInfoFragment
import app.verification.preparation.NoOtherPeopleInfoFragment
import app.verification.preparation.TimeInfoFragment
import app.verification.preparation.LandeRenCallbacks
import app.lanviro.LandeRenEvent
import app.verification.service.VerificationState
import app.ui.verification.LandeRenFragment as VideoVerificationFragment
import landeren.VideoCallSession
import app.landeren.LandeRenActivityBase
import app.landeren.retrySigning

class LandeRenActivity :
    LandeRenActivityBase(),
    VerificationFailedNavigator,
    LandeRenCallbacks,
    VerificationFlowListener {

    /**
     * Built from this activity's viewModelStore and default factory; the view model is created the
     * first time viewModel is read, which happens in onCreate.
     */
    private val landeRenViewModelLazy = ViewModelLazy( LandeRenViewModel::class, { viewModelStore } , { defaultViewModelProviderFactory } )

    private val viewModel: LandeRenViewModel
        get() = landeRenViewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This layout provides flFragmentContainer, which navigateTo and onVideoCallFinished fill.
        setContentView(R.layout.activity_video_verification)
        with(viewModel) {
            loadingState.observe(this@LandeRenActivity) { showLoading(it) }
            verifiedAt.observe(this@LandeRenActivity) { showVerifiedAt(it) }
            // verificationResult carries a LandeRenException, and only its errorType is used here:
            // for example, emitVerifiedResult on an ErrorState ends up as LandeRenEvent.Error and
            // the feedback fragment.
            verificationResult.observe(this@LandeRenActivity) {
                navigateTo(LandeRenEvent.Error(it.errorType))
            }
            // Both attribute errors open a separate failure screen through showError instead of
            // swapping a fragment.
            verifiedAttributesSignatureError.observe(this@LandeRenActivity) {
                showError(LandeRenErrorType.VIDEO_VERIFICATION_VERIFIED_ATTRIBUTES_SIGNATURE_ERROR)
            }
            verifiedAttributesError.observe(this@LandeRenActivity) {
                showError(LandeRenErrorType.VIDEO_VERIFICATION_VERIFIED_ATTRIBUTES_LOADING_ERROR)
            }

            // navigationEvents holds Event wrappers, which EventObserver unwraps before they reach
            // navigateTo.
            navigationEvents.observe(this@LandeRenActivity, EventObserver<LandeRenEvent> { navigateTo(it) })
            errorSink.observe(this@LandeRenActivity, EventObserver<VerificationNavigationEvent> { handleAppState(it) })
        }

    }

    /**
     * ShowDisabled opens DisabledActivity with the app state under "DISABLED_STATE" and closes
     * this screen. ToMain clears the sign requests and opens the main screen. Every other event is
     * ignored.
     */
    fun handleAppState(state: VerificationNavigationEvent) {
        when(state) {
            is VerificationNavigationEvent.ShowDisabled -> {
                Intent(this, DisabledActivity::class.java).run {
                    putExtra("DISABLED_STATE", state.appState)
                    startActivity(this)
                    finish()
                }
            }
            VerificationNavigationEvent.ToMain -> {
                viewModel.run {
                    // With NonCancellable the job is not a child of viewModelScope's job, so
                    // clearing the sign requests keeps running even if the view model is cleared
                    // while this screen closes.
                    viewModelScope.launch(NonCancellable) {
                        signRequestsService.clear()
                    }
                }
                // CLEAR_TOP with SINGLE_TOP brings an existing main screen forward and removes the
                // activities above it.
                IntentProvider.start(
                    MainIntentBuilder(
                        showPendingRequests = false,
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    ),
                    this,
                    true
                )
            }
            else -> return
        }
    }

    fun navigateTo(event: LandeRenEvent) {
        // Each supported event maps to one fragment, and any other event throws. For example,
        // Error with a type whose code is 3 gives the feedback fragment with 3 under
        // "POST_FAILURE_FEEDBACK_REASON".
        val newFragment = when (event) {
            is LandeRenEvent.Idle -> IdleInfoFragment()
            is LandeRenEvent.Started -> VideoVerificationFragment()
            is LandeRenEvent.Completed -> TimeInfoFragment()
            is LandeRenEvent.Cancelled -> NetworkInfoFragment()
            is LandeRenEvent.Expired -> NoOtherPeopleInfoFragment()
            is LandeRenEvent.Rejected -> LightingInfoFragment()
            is LandeRenEvent.Initial -> LandeRenPreparationFragment()
            is LandeRenEvent.Error -> PostFailureFeedbackFragment().apply {
                arguments = Bundle().apply {
                    putInt("POST_FAILURE_FEEDBACK_REASON", event.errorType.code)
                }
            }
            else -> throw InvalidLandeRenNavigationException(event)
        }

        replaceFragment(newFragment, R.id.flFragmentContainer)
    }

    /**
     * Runs the view model's LandeRenService.clear extension, which calls clearLandeRenAndGoToMain,
     * through collectIn with loadingState. retry below does exactly the same.
     */
    override fun startVideoCall() {
        viewModel.run {
            collectIn(loadingState, null, suspend { landeRenService.clear() } as Function1<*, *>)
        }
    }

    override fun retry() {
        viewModel.run {
            collectIn(loadingState, null, suspend { landeRenService.clear() } as Function1<*, *>)
        }
    }

    /**
     * Rejected maps to LightingInfoFragment in navigateTo.
     */
    override fun loadItems() {
        viewModel.run {
            navigate(LandeRenEvent.Rejected.INSTANCE)
        }
    }

    /**
     * Goes through the view model's navigate, which also turns off retry whenever the event is
     * Started.
     */
    override fun onNavigate(event: LandeRenEvent) {
        viewModel.run {
            navigate(event)
        }
    }

    /**
     * Opens the GDPR screen in read-only mode without finishing this activity, so back returns
     * here.
     */
    override fun onCancel() {
        Intent(this, GDPRActivity::class.java).run {
            putExtra("READ_ONLY", true)
            startActivity(this)
        }
    }

    /**
     * With a pending verification the screen simply closes. Otherwise the ToMain path runs, which
     * also clears the sign requests.
     */
    override fun onBack() {
        if (viewModel.pendingLandeRenRepository.hasPendingVerification()) {
            finish()
        } else {
            handleAppState(VerificationNavigationEvent.ToMain)
        }
    }

    override fun onPermissionGranted() {
        viewModel.run {
            viewModelScope.launch {
                landeRenService.startVerification()
            }
        }
    }

    override fun showError(errorType: LandeRenErrorType) {
        PostFailureIntentFactory(errorType.name).launch(this, false)
    }

    /**
     * Both attribute errors require the service to be in RecoverableError, and any other state
     * throws. If the recovered session had already loaded its attributes, signing is retried.
     * Otherwise verifiedAttributesError fires, and its observer in onCreate opens the failure
     * screen. Every other error type starts the verification again.
     */
    override fun showErrorState(errorType: LandeRenErrorType) {
        viewModel.run {
            if (errorType == LandeRenErrorType.VIDEO_VERIFICATION_VERIFIED_ATTRIBUTES_LOADING_ERROR || errorType == LandeRenErrorType.VIDEO_VERIFICATION_VERIFIED_ATTRIBUTES_SIGNATURE_ERROR) {
                val state = landeRenService.state

                when {
                    state !is VerificationState.ErrorState.RecoverableError -> throw IllegalLandeRenSessionException(state)

                    state.recoveredSession is VerificationState.LoadedAttributes -> {
                        viewModelScope.launch { retrySigning() }
                    }
                    else -> verifiedAttributesError.postValue(null)
                }
            } else {
                viewModelScope.launch {
                    landeRenService.startVerification()
                }
            }
        }
    }

    /**
     * A state that is not an error resets the consents and goes to Idle or Started, as updateState
     * decides. A user abort disallows abort and returns to the preparation step. Any other error
     * is emitted as the result and shows the feedback fragment.
     */
    override fun handleBack() {
        viewModel.run {
            with(landeRenService.state) {
                when {
                    this !is VerificationState.ErrorState -> updateState()
                    error.errorType == LandeRenErrorType.VIDEO_VERIFICATION_USER_ABORTED -> {
                        setAllowAbort(false)
                        navigate(LandeRenEvent.Initial.INSTANCE)
                    }
                    else -> emitVerifiedResult()
                }
            }
        }
    }

    override fun onVideoCallFinished() {
        // Ending the call runs in lifecycleScope, so it is tied to this activity rather than to
        // the view model.
        lifecycleScope.launch { VideoCallSession.end() }
        // The loading fragment stays in place until loadResult's work leads to the next screen.
        replaceFragment(LoadingFragment(), R.id.flFragmentContainer)
        viewModel.run {
            collectIn(loadingState, null, suspend { landeRenService.loadResult() } as Function1<*, *>)
        }
    }

    /** The SDK's screen ended with an error: the user's abort, or the failure with its code. */
    override fun onVideoCallFailed(errorCode: String) {
        viewModel.run {
            // Only the exact code "User.Aborted" counts as the user's abort; any other string,
            // empty included, is treated as a process failure.
            val type = if (errorCode == "User.Aborted") LandeRenErrorType.VIDEO_VERIFICATION_USER_ABORTED else LandeRenErrorType.VIDEO_VERIFICATION_PROCESS_FAILED
            landeRenService.reportError(type, VideoIdException(errorCode), false)
            // This publishes the error only if reportError has left the service in an ErrorState;
            // otherwise nothing is shown.
            emitVerifiedResult()
        }
    }
}
