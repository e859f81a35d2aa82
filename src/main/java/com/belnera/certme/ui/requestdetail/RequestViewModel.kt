/*
 * Holds the request-detail screen's state and performs the accept or reject grant. The activity
 * fills state after loading. grantPermission then converts that state's attribute DTOs and runs
 * the repository update through collectIn, which is given loading and grantErrors. On success it
 * posts requestUpdates, and the activity treats that as done.
 */
package com.belnera.certme.ui.requestdetail

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.data.repository.AttributeRepository
import app.data.repository.RequestRepository
import app.events.SingleLiveEvent
import app.base.ExceptionViewModel
import com.belnera.certme.data.models.Attribute
import com.belnera.certme.data.models.AttributeDTO
import com.belnera.certme.data.models.Request
import errors.NullAttributeDtosException

class RequestViewModel(
    val attributeRepository: AttributeRepository,
    val requestsRepository: RequestRepository
) : ExceptionViewModel() {


    val state: MediatorLiveData<State> = MediatorLiveData()

    val loading: MutableLiveData<Boolean> = MutableLiveData()

    val grantErrors: SingleLiveEvent<Exception> = SingleLiveEvent()

    val completed: MutableLiveData<Boolean> = MutableLiveData()

    val requestUpdates: SingleLiveEvent<Request> = SingleLiveEvent()


    fun grantPermission(accept: Boolean) {
        // Throws NullAttributeDtosException if state is not loaded yet or was loaded with null
        // DTOs. The screen keeps its buttons disabled until state exists.
        val attributeDTOs = state.value?.attributeDTOs ?: throw NullAttributeDtosException()

        val attributes: MutableList<Attribute> = mutableListOf()
        // Conversion runs eagerly, outside the suspend block, so a failing convertToAttribute
        // throws out of grantPermission and does not reach grantErrors.
        for (attr in attributeDTOs) {
            attributes.add(attr.convertToAttribute())
        }

        // loading and grantErrors are what the screen watches to disable its buttons and to close
        // on failure.
        collectIn(loading, grantErrors, (suspend {
            // State is read again when the block runs. If it is null by then, nothing is updated
            // or posted.
            val currentState = state.value
            if (currentState != null) {
                requestsRepository.updateRequest(currentState.request, accept, attributes)
                requestUpdates.postValue(currentState.request)
            }
        }) as Function1<*, *>)
    }

    /**
     * attributeDTOs is nullable. The activity renders null as no attributes, while grantPermission
     * rejects it.
     */
    data class State(val request: Request, val attributeDTOs: Iterable<AttributeDTO>?)
}
