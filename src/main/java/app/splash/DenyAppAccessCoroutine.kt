/*
 * Adapts the dialog controller's exitApp call into a suspend block taking a CoroutineScope, so it
 * can be launched as a coroutine; the scope argument is ignored.
 */
package app.splash

import com.belnera.certme.ui.onboarding.splashscreen.SplashViewModel

class DenyAppAccessCoroutine(
    private val viewModel: SplashViewModel,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    suspend operator fun invoke() {
        viewModel.noServiceDialogController.exitApp()
    }

    /** Launched from the splash screen, which passes no continuation. */
    constructor(viewModel: SplashViewModel, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()
}
