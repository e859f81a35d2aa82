/*
 * Recomputes the splash screen's app state with isUpdate set to true, as a suspend block taking a
 * CoroutineScope so it can be launched as a coroutine; the scope argument is not used.
 */
package app.splash

import com.belnera.certme.ui.onboarding.splashscreen.SplashViewModel

class RecomputeAppStateCoroutine(
    private val viewModel: SplashViewModel,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    suspend operator fun invoke() {
        viewModel.computeAppState(
            isUpdate = true,
        )
    }

    /** Launched from the splash screen, which passes no continuation. */
    constructor(viewModel: SplashViewModel, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()
}
