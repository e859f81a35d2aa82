package eu.wellevex.sdklite.video.control;

import eu.wellevex.sdklite.video.contract.control.FrameType;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * One JPEG frame of the ad hoc stream, waiting to be sent.
 */
@Data
@AllArgsConstructor
public class Frame {
    private int index;
    private byte[] data;
    private int width;
    private int height;
    private FrameType frameType;
}
