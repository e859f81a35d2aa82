/*
 * Holds an x and y integer pair as an immutable value with structural equality.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.event.compose

data class Coordinate(val x: Int, val y: Int)
