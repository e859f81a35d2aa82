/*
 * Holds one boolean stats flag as an immutable record compared by value.
 */
package eu.wellevex.sdklite.video.contract.dto.rest.response.terms.capabilities

internal data class WebRTCProperties(
    val stats: Boolean
)
