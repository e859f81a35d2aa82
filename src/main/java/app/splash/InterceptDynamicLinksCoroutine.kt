/*
 * Handles a deep link from the launching Intent and then runs the splash flow, as a suspend block
 * taking a CoroutineScope whose scope argument is unused.
 */
package app.splash

import android.content.Intent
import com.belnera.certme.ui.onboarding.splashscreen.SplashViewModel
import errors.NullDeepLinkException
import errors.NullDynamicLinkException
import errors.QrDataException

class InterceptDynamicLinksCoroutine(
    private val viewModel: SplashViewModel,
    private val intent: Intent,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    suspend operator fun invoke() {
        viewModel.dynamicLinksListenerService.handleDeepLink(
            intent,
        ).onFailure { error: Throwable ->
            when (error) {
                // A missing link is not an error: continue with the splash flow.
                is NullDynamicLinkException, is NullDeepLinkException -> Unit

                else -> {
                    viewModel.errors.send(QrDataException(error))
                    // Any other failure is sent on the view model's error channel, wrapped as
                    // QrDataException, and the splash flow is skipped.
                    return
                }
            }
        }
        // Reached only on success or when the link is missing.
        viewModel.runSplash()
    }

    /** Launched from the splash screen, which passes no continuation. */
    constructor(viewModel: SplashViewModel, intent: android.content.Intent, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : this(viewModel, intent)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()
}
