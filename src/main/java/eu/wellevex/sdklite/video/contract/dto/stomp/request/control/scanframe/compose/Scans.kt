package eu.wellevex.sdklite.video.contract.dto.stomp.request.control.scanframe.compose

/**
 * A scan's interval, the number of attempts made, and its features by key. The map itself may be
 * null.
 */
data class Scans(val interval: Long, val attemptsMade: Int, val features: Map<String, Feature>?)
