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
