/*
 * Mirrors the repository's live attribute list into attributes, which holds no value until the
 * repository's LiveData emits.
 */
package com.belnera.certme.ui.validateditems

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.base.ExceptionViewModel
import com.belnera.certme.data.models.AttributeDTO
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import app.data.repository.AttributeRepository
import javax.inject.Inject

@HiltViewModel
class ValidatedItemsViewModel @Inject constructor(
    val attributeRepository: AttributeRepository
) : ExceptionViewModel() {
    val attributes = MediatorLiveData<List<com.belnera.certme.data.models.Attribute>>()

    init {
        // addSource must be called on the main thread, which viewModelScope's main dispatcher
        // provides.
        viewModelScope.launch {
            attributes.addSource(
                attributeRepository.getAttributesLive()
            ) { items ->
                attributes.value = items
            }
        }
    }
}
