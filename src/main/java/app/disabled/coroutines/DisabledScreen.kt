package app.disabled.coroutines

import android.content.Intent
import app.navigation.VerificationNavigationEvent
import app.ui.main.MainIntentBuilder
import com.belnera.certme.client.R
import com.belnera.certme.data.models.AppState
import com.belnera.certme.ui.disabled.DisabledActivity
import com.belnera.certme.ui.disabled.DisabledViewModel
import com.belnera.certme.ui.onboarding.splashscreen.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import ui.disabled.status.DisabledStatusFragment
import app.disabled.feedback.FeedbackDisabledFragment

/** The disabled screen's base: it injects the screen, shows the state and computes it again when the screen returns. */
abstract class BaseActivity : app.base.BaseActivity() {
    private var injected = false

    override fun injectIfNeeded() {
        if (!injected) {
            injected = true
            (generatedComponent() as DisabledActivityInjector).inject(this as DisabledActivity)
        }
    }

    /** Computes the app state again; the screen changes with it. */
    abstract fun launchStateCollector()

    override fun onResume() {
        super.onResume()
        launchStateCollector()
    }

    /** The app is no longer disabled: it starts again from the splash screen. */
    @Suppress("UNUSED_PARAMETER")
    fun goToLoadingIfLoadingIsStillEnabled(unit: Any?) {
        startActivity(Intent(this, SplashActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    /** Shows the state's screen in the fragment container: a state that only explains itself takes feedback, a pending video verification shows its wait, the others offer their buttons. */
    fun renderUiState(state: DisabledUiState) {
        val part = when (state) {
            is DisabledUiState.StandardState -> FeedbackDisabledFragment()
            is DisabledUiState.SimpleState -> app.hilt.PendingLandeRenFragment()
            else -> DisabledStatusFragment()
        }
        supportFragmentManager.beginTransaction().replace(R.id.flFragmentContainer, part).commitNow()
    }
}

interface DisabledActivityInjector {
    fun inject(activity: DisabledActivity)
}

/** The app state that the disabled screen was opened with. */
class DisabledActivityArgs(val appState: AppState, @Suppress("UNUSED_PARAMETER") extra: Any?)

/** The navigation of the disabled screen: a new account that is ready goes to the main screen, one whose terms wait for approval to the splash screen. */
class DisabledActivityCallback(private val activity: DisabledActivity) : (VerificationNavigationEvent) -> Unit {
    override fun invoke(event: VerificationNavigationEvent) {
        when {
            event == VerificationNavigationEvent.NEXT -> MainIntentBuilder().launch(activity, true)
            event is VerificationNavigationEvent.AppDisabled -> activity.vm.processAppState(event.appState)
            // The new account's terms are not approved (the revoked one's data is gone): the app's
            // data is cleared and it starts again from the splash screen, through the terms.
            event == VerificationNavigationEvent.SETUP_FAILED -> activity.vm.viewModelScope.launch {
                activity.vm.clearAppData()
                activity.goToLoadingIfLoadingIsStillEnabled(Unit)
            }
        }
    }
}

/** What the disabled screen launches to compute the app state again. */
class RecomputeAppStateContinuation(
    private val viewModel: DisabledViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.recomputeAppState()
}

/** What the disabled screen's create button launches: a new account. */
class CreateNewAccountContinuation(
    private val viewModel: DisabledViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.createNewAccount()
}

