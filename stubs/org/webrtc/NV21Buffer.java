package org.webrtc;

/** Stand-in for libwebrtc's NV21Buffer: a camera preview frame in the NV21 layout. */
public class NV21Buffer implements VideoFrame.Buffer {
    private final int width;
    private final int height;
    private final Runnable releaseCallback;

    public NV21Buffer(byte[] data, int width, int height, Runnable releaseCallback) {
        this.width = width;
        this.height = height;
        this.releaseCallback = releaseCallback;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void release() {
        // Each call runs the callback; libwebrtc's runs it once refcount reaches zero.
        if (releaseCallback != null) releaseCallback.run();
    }
}
