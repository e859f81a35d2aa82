package eu.wellevex.sdklite.video.domain.model

/**
 * A rectangle in image pixels: its top-left corner and its size.
 */
data class Area(val x: Int, val y: Int, val width: Int, val height: Int)
