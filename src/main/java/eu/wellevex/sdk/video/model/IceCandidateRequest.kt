package eu.wellevex.sdk.video.model

import org.webrtc.IceCandidate

/**
 * A local ICE candidate as sent to the backend.
 */
data class IceCandidateRequest(
    val candidate: String,
    val sdpMid: String,
    val sdpMLineIndex: Int
) {
    constructor(candidate: IceCandidate) : this(candidate.sdp, candidate.sdpMid, candidate.sdpMLineIndex)
}
