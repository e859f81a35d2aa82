package eu.wellevex.sdk.video.model

/**
 * The call's metrics as the media server reads them; null where no report gave the metric.
 */
data class KurentoStats(
    val packetsSent: Long?,
    val bytesSent: Long?,
    val framesEncoded: Long?,
    val framesSent: Long?,
    val hugeFramesSent: Long?,
    val networkType: String?,
    val packetsLost: Long?,
    val totalAudioEnergy: Double?,
    val totalSamplesDuration: Double?,
    val frameRateInput: Int?,
    val jitterReceived: Double?,
    val availableSendBandwidth: Double?,
    val rtt: Double?
)
