/*
 * Defers one of two peer-connection events into a Runnable. Any nonzero kind passes payload as a
 * SessionDescription to the client's handleSessionDescription, while kind 0 passes it as an
 * IceConnectionState to the observer's handleIceConnectionState. target and payload must match the
 * chosen branch, or the casts fail.
 */
package eu.wellevex.sdk.video.streaming;

import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public final class PeerEventRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public PeerEventRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        if (kind != 0) {
            WebRTCPeerConnectionClient.handleSessionDescription((WebRTCPeerConnectionClient) target, (SessionDescription) payload);
        } else {
            WebRTCPeerConnectionClient.PCObserver.handleIceConnectionState((WebRTCPeerConnectionClient.PCObserver) target, (PeerConnection.IceConnectionState) payload);
        }
    }
}
