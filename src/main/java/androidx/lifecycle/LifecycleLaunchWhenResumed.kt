/*
 * Runs a suspending block once this scope's lifecycle is at least RESUMED.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

private suspend fun LifecycleCoroutineScope.launchWhenResumed(block: suspend CoroutineScope.() -> Unit) {
    lifecycle.whenStateAtLeast(Lifecycle.State.RESUMED, block)
}
