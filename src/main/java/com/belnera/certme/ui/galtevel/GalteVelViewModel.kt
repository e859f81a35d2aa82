package com.belnera.certme.ui.galtevel

import androidx.lifecycle.MutableLiveData
import app.base.ExceptionViewModel
import com.belnera.certme.data.models.PartnerLocation
import app.data.repository.PartnerLocationRepository

class GalteVelViewModel(
    val partnerLocationRepository: PartnerLocationRepository
) : ExceptionViewModel() {
    /**
     * Starts without a value; the activity skips null and draws only once the map is ready.
     */
    val partnerLocations: MutableLiveData<List<PartnerLocation>> = MutableLiveData()
}
