/*
 * Holds two integer values, on and off, nested optionally inside FlashOn.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.event

internal data class Blinking(
    val on: Int,
    val off: Int
)
