/*
 * Pairs a partner location's name with map coordinates and turns them into a map marker
 * description.
 */
package com.belnera.certme.data.models

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

data class PartnerLocation(
    val locationName: String,
    val position: LatLng
) {
    /**
     * Builds a new MarkerOptions from locationName and position on each call.
     */
    fun toMarkerOptions(): MarkerOptions {
        val markerOptions = MarkerOptions()

        val latLng = position
                ?: throw IllegalArgumentException("latlng cannot be null - a position is required.")

        // The marker takes its coordinates from position and its title from locationName, and sets
        // no icon or snippet.
        markerOptions.position(latLng)
        markerOptions.title(locationName)

        return markerOptions
    }
}
