/*
 * An immutable, module-internal record of two boolean flags, front and back, compared by value.
 */
package eu.wellevex.sdklite.video.contract.dto.rest.response.terms.capabilities

internal data class CamerasCapabilities (
    val front: Boolean,
    val back: Boolean
)
