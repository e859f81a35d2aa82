/*
 * Declares the controls for a video call: starting it, switching the camera and pausing capture,
 * stats events, and applying remote session descriptions and ICE candidates.
 */
package eu.wellevex.sdklite.video.lite

import eu.wellevex.sdklite.video.contract.dto.stomp.event.IceCandidate

interface IVideoManager {
    fun startCall()
    fun switchCamera(onCameraSwitched: Runnable)
    fun setCaptureRunning(running: Boolean)
    fun enableStatsEvents(interval: Long)
    fun disableStatsEvent()
    fun onRemoteDescription(sessionDescription: String?)
    fun onRemoteIceCandidate(candidate: IceCandidate?)
}
