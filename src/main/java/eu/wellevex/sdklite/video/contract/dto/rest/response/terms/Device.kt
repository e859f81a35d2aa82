/*
 * Describes a device by its brand, model, os and platform strings.
 */
package eu.wellevex.sdklite.video.contract.dto.rest.response.terms

data class Device(
    val brand: String,
    val model: String,
    val os: String,
    val platform: String
)
