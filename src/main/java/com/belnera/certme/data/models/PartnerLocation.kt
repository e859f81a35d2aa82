package com.belnera.certme.data.models

import com.google.android.gms.maps.model.LatLng
import y9.c_2

data class PartnerLocation(
    val locationName: String,
    val position: LatLng
) {
    /**
     * Builds a new c_2 from locationName and position on each call.
     */
    fun toMarkerOptions(): c_2 {
        val markerOptions = c_2()

        val latLng = position
                ?: throw IllegalArgumentException("latlng cannot be null - a position is required.")

        markerOptions.c = latLng
        markerOptions.d = locationName

        return markerOptions
    }
}
