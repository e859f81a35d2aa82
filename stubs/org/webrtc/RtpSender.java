package org.webrtc;

/** Stand-in for libwebrtc's RtpSender: the local track that a connection sends. */
public class RtpSender {
    private final MediaStreamTrack track;

    RtpSender(MediaStreamTrack track) {
        this.track = track;
    }

    public MediaStreamTrack track() {
        return track;
    }
}
