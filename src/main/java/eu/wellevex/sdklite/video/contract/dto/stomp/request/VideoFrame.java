/*
 * One indexed image frame for sending, whose scanning and detection flags come from a FrameType
 * and which marks whether it is the final frame.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.request;

import eu.wellevex.sdklite.video.contract.control.FrameType;
import lombok.Data;

@Data
public class VideoFrame {

    private final int index;
    private final String image;
    private boolean scanningFrame;
    private boolean detectionFrame;
    private final boolean lastFrame;

    /**
     * Being transient, Gson skips this by default, so only the two boolean flags carry the frame
     * type in serialized output.
     */
    private transient FrameType frameType;

    public VideoFrame(int index, String image, FrameType frameType, boolean lastFrame) {
        this.index = index;
        this.image = image;
        this.lastFrame = lastFrame;
        this.frameType = frameType;

        // Sets the flags from the type, so at most one of scanningFrame and detectionFrame is
        // true.
        this.setFrameType(frameType);
    }

    public void setFrameType(FrameType frameType) {
        // A null frameType makes this switch throw NullPointerException, including when called
        // from the constructor.
        switch (frameType) {
            case SCANNING:
                this.scanningFrame = true;
                this.detectionFrame = false;
                break;
            case DETECTION:
                this.scanningFrame = false;
                this.detectionFrame = true;
                break;
            // Any other FrameType value clears both flags.
            default:
                this.scanningFrame = false;
                this.detectionFrame = false;
                break;
        }
    }
}
