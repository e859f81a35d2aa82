package com.belnera.certme.ui.galtevel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.ExceptionViewModel
import app.galtevel.GalteVelOnMapLoaded
import com.belnera.certme.data.models.PartnerLocation
import app.data.repository.PartnerLocationRepository
import kotlinx.coroutines.launch

class GalteVelViewModel(
    val partnerLocationRepository: PartnerLocationRepository
) : ExceptionViewModel() {
    /**
     * Starts without a value; the activity skips null and draws only once the map is ready.
     */
    val partnerLocations: MutableLiveData<List<PartnerLocation>> = MutableLiveData()

    /** The partner locations load as the screen opens, before the map may be ready. */
    init {
        viewModelScope.launch { GalteVelOnMapLoaded(this@GalteVelViewModel) }
    }
}
