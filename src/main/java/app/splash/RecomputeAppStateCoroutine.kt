package app.splash

import com.belnera.certme.ui.onboarding.splashscreen.SplashViewModel

class RecomputeAppStateCoroutine(
    private val viewModel: SplashViewModel,
) {
    suspend operator fun invoke() {
        // Recomputes state with the authentication check turned on.
        viewModel.computeAppState(
            isToCheckAuth = true,
        )
    }
}
