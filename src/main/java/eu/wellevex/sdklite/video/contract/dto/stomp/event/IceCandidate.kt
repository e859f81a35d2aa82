/*
 * Public, unlike its neighbours; fields follow WebRTC ICE candidate attributes.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.event

data class IceCandidate(
    val candidate: String,
    val sdpMid: String,
    val sdpMLineIndex: Int
)
