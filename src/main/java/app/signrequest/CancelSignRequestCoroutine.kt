/*
 * Cancels the pending request through signRequestsService and clears navigationEvents;
 * completionLive is reset in finally even when handleError takes an exception.
 */
package app.signrequest

import com.belnera.certme.ui.signrequest.signrequest.SignRequestViewModel

class CancelSignRequestCoroutine: CoroutineRunner {
    override suspend fun SignRequestViewModel.invoke() {
        try {
            completionLive.value = true

            signRequestsService.cancel()

            navigationEvents.value = null
        } catch (e: Exception) {
            handleError(e)
        } finally {
            completionLive.value = false
        }
    }
}
