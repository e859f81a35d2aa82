package app.requestdetail

import com.belnera.certme.data.models.AttributeDTO
import com.belnera.certme.ui.requestdetail.RequestViewModel

suspend fun RequestViewModel.requestInitCoroutine(requestIdArgs: RequestIdArgs) {
    val request = requestsRepository.getRequestById(requestIdArgs.requestId)
    val attributes = attributeRepository.getAttributes()
    val hasPending = requestsRepository.hasPending()
    // Keeps only attributes named by the request, in the attribute repository's order.
    val list =
        attributes.filter { attribute ->
            request.attributeIdentifiers.any { identifier ->
                attribute.identifier == identifier
            }
        }.map { attribute -> AttributeDTO.fromAttribute(attribute) }

    // Without any known attribute, the requested identifiers are shown with empty values
    val mapped = list.ifEmpty {
        request.attributeIdentifiers.map { identifier ->
            AttributeDTO(identifier, "")
        }
    }
    // Completion is false while an answer is still on its way to the chain.
    completed.postValue(!hasPending)
    state.postValue(RequestViewModel.State(request, mapped))
}
