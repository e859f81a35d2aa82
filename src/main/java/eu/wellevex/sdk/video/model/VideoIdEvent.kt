package eu.wellevex.sdk.video.model

/**
 * A named, timestamped event that carries the stats data.
 */
data class VideoIdEvent(
    val id: Int,
    val name: String,
    val time: Long,
    val data: DataKurentoStats
)
