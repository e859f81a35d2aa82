/*
 * Pairs a required mode string with optional blinking on/off values.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.event

internal data class FlashOn(
    val mode: String,
    val blinking: Blinking?
)
