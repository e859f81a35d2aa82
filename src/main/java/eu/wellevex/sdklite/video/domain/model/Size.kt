package eu.wellevex.sdklite.video.domain.model

/**
 * Plain width and height pair with generated value equality.
 */
data class Size(
        val width: Int,
        val height: Int
)
