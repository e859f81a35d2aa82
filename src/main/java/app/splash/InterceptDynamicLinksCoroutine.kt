package app.splash

import android.content.Intent
import com.belnera.certme.ui.onboarding.splashscreen.SplashViewModel
import errors.NullDeepLinkException
import errors.NullDynamicLinkException
import errors.QrDataException

class InterceptDynamicLinksCoroutine(
    private val viewModel: SplashViewModel,
    private val intent: Intent?,
) {
    suspend operator fun invoke() {
        viewModel.dynamicLinksListenerService.handleDeepLink(
            intent,
        ).onFailure { error: Throwable ->
            when (error) {
                // A missing link is not an error: continue with the splash flow.
                is NullDynamicLinkException, is NullDeepLinkException -> Unit

                else -> {
                    viewModel.errors.send(QrDataException(error))
                    // Any other link failure is reported and the splash flow is skipped.
                    return
                }
            }
        }
        // Reached after a handled link or a missing one.
        viewModel.runSplash()
    }
}
