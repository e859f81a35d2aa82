/*
 * Holds the flash and microphone flags plus the nested camera record as one immutable value.
 */
package eu.wellevex.sdklite.video.contract.dto.rest.response.terms.capabilities

internal data class DeviceCapabilities (
    val flash: Boolean,
    val microphone: Boolean,
    val cameras: CamerasCapabilities
)
