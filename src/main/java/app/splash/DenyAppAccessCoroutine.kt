package app.splash

import com.belnera.certme.ui.onboarding.splashscreen.SplashViewModel

class DenyAppAccessCoroutine(
    private val viewModel: SplashViewModel,
) {
    suspend operator fun invoke() {
        // Only closes the app; no other splash state is changed.
        viewModel.noServiceDialogController.exitApp()
    }
}
