/*
 * Loads a verification payload's attributes into the view model: each key/value entry becomes an
 * AttributeDTO, attributeService validates and sorts the list, and the result is stored in
 * attributes.
 */
package app.signrequest

import com.belnera.certme.data.models.AttributeDTO
import com.belnera.certme.data.models.PayloadSignRequest
import com.belnera.certme.data.models.SignRequestVerificationPayload
import com.belnera.certme.ui.signrequest.signrequest.SignRequestViewModel

class AttributeLoadCoroutine(val request: PayloadSignRequest<SignRequestVerificationPayload>): CoroutineRunner {
    override suspend fun SignRequestViewModel.invoke() {
        attributes = request.payload.attributes
            .map { AttributeDTO(it.key, it.value) }
            .let { attributeService.validateAndSort(it) }

        // The two date entries are added only to the displayed list, after the sorted attributes,
        // so the response built on accept never includes them; if attributes is null, only these
        // two are shown.
        attributesLive.value = attributes.orEmpty().toMutableList() + listOf(
            AttributeDTO("SyntheticVerificationDate", request.payload.verificationDate.toString()),
            AttributeDTO("SyntheticExpirationDate", request.payload.expirationDate.toString()),
        )
    }
}
