/*
 * Suspends to fetch partner locations from the repository, then posts them to partnerLocations.
 */
package app.galtevel

import com.belnera.certme.ui.galtevel.GalteVelViewModel

suspend fun GalteVelOnMapLoaded(viewModel: GalteVelViewModel) {
        viewModel.partnerLocations.postValue(viewModel.partnerLocationRepository.fetchPartnerLocations())
    }
