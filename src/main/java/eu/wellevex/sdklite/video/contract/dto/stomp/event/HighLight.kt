/*
 * Pairs an optional title with a required, possibly empty, list of Coordinate entries.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.event

import eu.wellevex.sdklite.video.contract.dto.stomp.event.compose.Coordinate

internal data class HighLight(
    val title: String?,
    val coordinates: List<Coordinate>
)
