/*
 * Immutable except for its type. The index, bytes and size are fixed at construction, while
 * setFrameType can change the frame type later.
 */
package eu.wellevex.sdklite.video.control;

import eu.wellevex.sdklite.video.contract.control.FrameType;

/**
 * One JPEG frame of the ad hoc stream, waiting to be sent.
 */
public class Frame {
    private final int index;
    private final byte[] data;
    private final int width;
    private final int height;
    private FrameType frameType;

    public Frame(int index, byte[] data, int width, int height, FrameType frameType) {
        this.index = index;
        // The array is stored as passed, not copied. Any later change the caller makes to it shows
        // through getData.
        this.data = data;
        this.width = width;
        this.height = height;
        this.frameType = frameType;
    }

    public int getIndex() {
        return index;
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public FrameType getFrameType() {
        return frameType;
    }

    public void setFrameType(FrameType frameType) {
        this.frameType = frameType;
    }
}
