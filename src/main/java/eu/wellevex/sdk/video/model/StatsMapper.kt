/*
 * Flattens an array of WebRTC StatsReport entries into a single KurentoStats value. map walks the
 * reports once, keeps one nullable local per metric, and branches on each report's type. Local
 * candidates give the network type, and VideoBwe reports give the available send bandwidth. ssrc
 * reports whose id ends in send are split into video or audio metrics. Each metric is read by name
 * through findProperty and converted from its string form, and any metric that is never seen stays
 * null in the result.
 */
package eu.wellevex.sdk.video.model

import eu.wellevex.sdklite.video.domain.model.mapper.Mapper

import org.webrtc.StatsReport

class StatsMapper : Mapper<Array<StatsReport?>, KurentoStats>() {
    override fun map(model: Array<StatsReport?>) : KurentoStats {
        // All metrics start as null, so a report kind missing from the array yields a null field
        // rather than a zero.
        var packetsSent: Long? = null
        var bytesSent: Long? = null
        var framesEncoded: Long? = null
        var framesSent: Long? = null
        var hugeFramesSent: Long? = null
        var networkType: String? = null
        var packetsLost: Long? = null
        var totalAudioEnergy: Double? = null
        var totalSamplesDuration: Double? = null
        var frameRateInput: Int? = null
        var jitterReceived: Double? = null
        var availableSendBandwidth: Double? = null
        var rtt: Double? = null
        // When several reports of the same kind appear, later ones overwrite earlier values, so
        // the last matching report in array order wins.
        for (statsReport in model) {
            when (statsReport!!.type) {
                "localcandidate" -> {
                    networkType = findProperty("networkType", statsReport.values)
                }
                "VideoBwe" -> {
                    availableSendBandwidth = findProperty("googAvailableSendBandwidth", statsReport.values)?.toDouble()
                }
                "ssrc" -> {
                    if (statsReport.id.endsWith("send")) {
                        // A send report counts as video if any of its values equals the string
                        // video; otherwise its fields are read as audio metrics.
                        var isVideo = false
                        for (value in statsReport.values) {
                            if(value.value == "video") isVideo = true
                        }
                        if (isVideo) {
                            packetsSent = findProperty("packetsSent", statsReport.values)?.toLong()
                            bytesSent = findProperty("bytesSent", statsReport.values)?.toLong()
                            framesEncoded = findProperty("framesEncoded", statsReport.values)?.toLong()
                            framesSent = findProperty("framesSent", statsReport.values)?.toLong()
                            hugeFramesSent = findProperty("hugeFramesSent", statsReport.values)?.toLong()
                            packetsLost = findProperty("packetsLost", statsReport.values)?.toLong()
                            frameRateInput = findProperty("googFrameRateInput", statsReport.values)?.toInt()
                            rtt = findProperty("googRtt", statsReport.values)?.toDouble()
                        } else {
                            totalAudioEnergy = findProperty("totalAudioEnergy", statsReport.values)?.toDouble()
                            totalSamplesDuration = findProperty("totalSamplesDuration", statsReport.values)?.toDouble()
                            jitterReceived = findProperty("googJitterReceived", statsReport.values)?.toDouble()
                        }
                    }
                }
            }
        }
        return KurentoStats(
            packetsSent = packetsSent,
            bytesSent = bytesSent,
            framesEncoded = framesEncoded,
            framesSent = framesSent,
            hugeFramesSent = hugeFramesSent,
            networkType = networkType,
            packetsLost = packetsLost,
            totalAudioEnergy = totalAudioEnergy,
            totalSamplesDuration = totalSamplesDuration,
            frameRateInput = frameRateInput,
            jitterReceived = jitterReceived,
            availableSendBandwidth = availableSendBandwidth,
            rtt = rtt
        )
    }

    override fun inverseMap(model: KurentoStats): Array<StatsReport?> {
        TODO("Not yet implemented")
    }

    /**
     * Linear scan that returns the first value whose name matches exactly, or null when none does.
     */
    private fun findProperty(property:String, values: Array<StatsReport.Value>) : String? {
        for (value in values) {
            if(value.name == property) return value.value
        }
        return null
    }
}
