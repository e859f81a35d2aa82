/*
 * Runnable that picks one of two parameterless tasks by kind: 0 runs the SDP observer's
 * runSdpTask, and any other value runs the client's runPeerTask, with target cast to match.
 */
package eu.wellevex.sdk.video.streaming;

public final class SdpTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SdpTaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        if (kind == 0) {
            WebRTCPeerConnectionClient.SDPObserver.runSdpTask((WebRTCPeerConnectionClient.SDPObserver) this.target);
        } else {
            WebRTCPeerConnectionClient.runPeerTask((WebRTCPeerConnectionClient) this.target);
        }
    }
}
