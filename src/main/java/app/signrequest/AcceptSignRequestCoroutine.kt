/*
 * Accepts the sign request held by the view model: it builds a response from the current
 * attributes, hands it to signRequestsService, issues attributes for verification payloads, and
 * then posts an accepted navigation event. completionLive stays true for the whole run, and
 * finally resets it on success or failure.
 */
package app.signrequest

import app.events.Event
import app.navigation.VerificationNavigationEvent
import com.belnera.certme.ui.signrequest.signrequest.SignRequestViewModel
import errors.NullAttributeDtosException

class AcceptSignRequestCoroutine: CoroutineRunner {
    override suspend fun SignRequestViewModel.invoke() = try {
        completionLive.value = true

        // A missing request throws here, so nothing is sent and handleError receives the
        // exception.
        val signRequest = signRequest.value ?: throw NullAttributeDtosException()

        val signResponse = signResponseFactory.createSignResponse(signRequest, attributes)

        signRequestsService.handleResponse(signResponse)

        if (signRequest.isVerificationPayloadSignRequest()) {
            issueAttributes()
        }

        verificationNavigation.value = Event(VerificationNavigationEvent.SIGN_REQUEST_ACCEPTED)
    } catch (e: Exception) {
        handleError(e)
    } finally {
        completionLive.value = false
    }
}
