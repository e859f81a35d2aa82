package app.base

import com.belnera.certme.utils.BaseActivityViewModel
import app.events.VersionedLiveEvent as LiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** What a screen launches when the app comes back to the foreground. */
class DidEnterForegroundCoroutine(
    private val viewModel: BaseActivityViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.didEnterForeground()
}

/** What a screen launches when it asks for the app state again. */
class DidRequestRecomputeAppStateCoroutine(
    private val viewModel: BaseActivityViewModel,
    private val reset: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.didRequestRecomputeAppState(reset)
}

/** What the app-state observer launches once the session says whether the user is authenticated. */
class AskUserForAppAuthenticationCoroutine(
    private val isAuthenticated: Boolean,
    private val viewModel: BaseActivityViewModel,
    private val didAuthenticateWithPendingChanges: LiveEvent<Unit>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        viewModel.askUserForAppAuthentication(isAuthenticated, didAuthenticateWithPendingChanges)
}

/** Sets the value from any thread: it reaches the observers on the main thread. */
fun <T> androidx.lifecycle.MutableLiveData<T>.post(value: T) = postValue(value)
