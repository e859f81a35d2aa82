/*
 * Immutable set of peer connection settings. Every field is public and final, is set once by the
 * single constructor, and is read directly because there are no getters. The constructor checks
 * nothing, so zero, negative or null values are stored as given.
 */
package eu.wellevex.sdk.video.streaming.utils;

/**
 * Peer connection parameters: the camera's capture size, the video sent, and the codecs.
 */
public class PeerConnectionParameters {
    public final boolean videoCallEnabled;
    public final boolean loopback;
    public final int captureWidth;
    public final int captureHeight;
    public final int videoStartBitrate;
    public final int videoWidth;
    public final int videoHeight;
    public final int videoFps;
    public final int videoMaxBitrate;
    public final String videoCodec;
    public final String audioCodec;
    public final boolean videoCodecHwAcceleration;

    /**
     * The arguments are positional, and many share a type: seven ints, three booleans and two
     * strings. Swapping two of them, such as videoWidth and videoHeight, still compiles and is not
     * detected.
     */
    public PeerConnectionParameters(boolean videoCallEnabled, boolean loopback, int captureWidth,
                                    int captureHeight, int videoStartBitrate, int videoWidth,
                                    int videoHeight, int videoFps, int videoMaxBitrate,
                                    String videoCodec, String audioCodec,
                                    boolean videoCodecHwAcceleration) {
        this.videoCallEnabled = videoCallEnabled;
        this.loopback = loopback;
        this.captureWidth = captureWidth;
        this.captureHeight = captureHeight;
        this.videoStartBitrate = videoStartBitrate;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoFps = videoFps;
        this.videoMaxBitrate = videoMaxBitrate;
        this.videoCodec = videoCodec;
        this.audioCodec = audioCodec;
        this.videoCodecHwAcceleration = videoCodecHwAcceleration;
    }
}
