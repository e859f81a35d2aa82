package org.webrtc;

/** Stand-in for libwebrtc's VideoSink: whatever takes the frames of a video track. */
public interface VideoSink {
    void onFrame(VideoFrame frame);
}
