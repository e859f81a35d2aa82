package eu.wellevex.sdk.video.streaming;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * A sink that hands each frame to its current target, so that a view can be attached or detached
 * while the track keeps the same sink.
 */
public class ProxyRenderer implements VideoSink {
    private VideoSink target;

    @Override
    public synchronized void onFrame(VideoFrame frame) {
        if (target != null) {
            target.onFrame(frame);
        }
    }

    public synchronized void setTarget(VideoSink target) {
        this.target = target;
    }
}
