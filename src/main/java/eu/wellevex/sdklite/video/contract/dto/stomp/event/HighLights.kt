/*
 * Maps string keys to HighLight entries; keys are unique per map.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.event

internal data class HighLights(
    val highlights: Map<String, HighLight>
)
