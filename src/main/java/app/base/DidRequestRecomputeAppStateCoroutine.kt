/*
 * Forwards a recompute request to recomputeAppState, ignoring its Boolean result.
 */
package app.base

import com.belnera.certme.utils.BaseActivityViewModel

suspend fun BaseActivityViewModel.didRequestRecomputeAppState(reset: Boolean) {
    recomputeAppState(reset)
}
