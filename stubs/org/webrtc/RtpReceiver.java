package org.webrtc;

/** Stand-in for libwebrtc's RtpReceiver: the remote track that a connection receives. */
public class RtpReceiver {
    private final MediaStreamTrack track;

    RtpReceiver(MediaStreamTrack track) {
        this.track = track;
    }

    public MediaStreamTrack track() {
        return track;
    }
}
