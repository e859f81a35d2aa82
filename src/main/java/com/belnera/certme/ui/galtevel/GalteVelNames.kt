package com.belnera.certme.ui.galtevel

import app.ui.handlers.ActivityIntentFactory
import com.belnera.certme.data.models.PartnerLocation
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds

/* What the choice of verification calls on itself. */

/** A marker for each partner location, and the camera over all of them (centred on the one). */
fun GalteVelActivity.showPartnerLocationsOnMap(locations: List<PartnerLocation>, map: GoogleMap) {
    val markers = locations.map { map.addMarker(it.toMarkerOptions()) }
    val bounds = LatLngBounds.Builder()
    markers.filterNotNull().forEach { bounds.include(it.position) }
    if (markers.any { it != null }) map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 0))
    if (markers.size == 1) {
        markers[0]?.position?.let { map.moveCamera(CameraUpdateFactory.newLatLng(it)) }
    }
}

/** In person: the partner locations on the map; online: the video verification. */
fun GalteVelActivity.openPartnerLocations(filterType: FilterType) {
    when (filterType) {
        FilterType.ALL -> googleMap?.let { map -> viewModel.partnerLocations.value?.let { showPartnerLocationsOnMap(it, map) } }
        FilterType.ONLINE -> ActivityIntentFactory(3).navigate(this, false)
    }
}
