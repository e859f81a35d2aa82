package org.webrtc;

/** Stand-in for libwebrtc's VideoFrame: a buffer with its rotation. */
public class VideoFrame {
    public interface Buffer {
        int getWidth();

        int getHeight();

        void release();
    }

    private final Buffer buffer;
    private final int rotation;

    /**
     * Drops the timestamp, which libwebrtc's VideoFrame keeps and returns from getTimestampNs.
     */
    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public int getRotatedWidth() {
        return rotation % 180 == 0 ? buffer.getWidth() : buffer.getHeight();
    }

    public int getRotatedHeight() {
        return rotation % 180 == 0 ? buffer.getHeight() : buffer.getWidth();
    }

    public void release() {
        buffer.release();
    }
}
