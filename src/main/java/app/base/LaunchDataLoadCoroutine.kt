package app.base

import androidx.lifecycle.MutableLiveData

/**
 * Marks [loading] while [block] runs and reports an [Exception] thrown by it to [errorState]
 */
suspend fun launchDataLoad(
    loading: MutableLiveData<Boolean>?,
    block: suspend () -> Unit,
    errorState: MutableLiveData<Exception>?
) {
    try {
        // Setting value requires the main thread.
        loading?.value = true
        block.invoke()
    } catch (error: Exception) {
        errorState?.value = error
    } finally {
        // Loading is cleared even when block throws.
        loading?.value = false
    }
}

/**
 * The coroutine that [ExceptionViewModel.collectIn] launches: runs [block] through [launchDataLoad].
 */
class LaunchDataLoadCoroutine(
    private val loading: MutableLiveData<Boolean>?,
    private val block: Function1<*, *>,
    private val errorState: MutableLiveData<Exception>?,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        launchDataLoad(loading, block as suspend () -> Unit, errorState)
}
