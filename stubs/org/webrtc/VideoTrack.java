package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for libwebrtc's VideoTrack: hands each frame of its source to its sinks while enabled. */
public class VideoTrack extends MediaStreamTrack {
    private final List<VideoSink> sinks = new CopyOnWriteArrayList<>();

    VideoTrack(String id) {
        super(id, VIDEO_TRACK_KIND);
    }

    public void addSink(VideoSink sink) {
        sinks.add(sink);
    }

    void deliver(VideoFrame frame) {
        if (!enabled()) return;
        for (VideoSink sink : sinks) {
            sink.onFrame(frame);
        }
    }
}
