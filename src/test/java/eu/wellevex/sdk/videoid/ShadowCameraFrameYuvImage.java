/*
 * Robolectric calls compressToJpeg here in place of YuvImage's own; it reads a row-major luma
 * plane from the real YuvImage's data, the bytes before any chroma, and writes it through ImageIO.
 */
package eu.wellevex.sdk.videoid;

import android.graphics.Rect;
import android.graphics.YuvImage;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The camera's JPEG encoder, which Robolectric lacks: a preview frame's luma becomes a grey JPEG
 * of the frame's size.
 */
@Implements(YuvImage.class)
public class ShadowCameraFrameYuvImage {
    /**
     * The YuvImage being shadowed, whose data and width give each frame's luma.
     */
    @RealObject
    private YuvImage yuvImage;

    @Implementation
    protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
        BufferedImage image = new BufferedImage(rectangle.width(), rectangle.height(), BufferedImage.TYPE_BYTE_GRAY);
        byte[] data = yuvImage.getYuvData();
        for (int y = 0; y < rectangle.height(); y++) {
            for (int x = 0; x < rectangle.width(); x++) {
                // Indexes into the full frame, not the rectangle: for a 640-wide frame with
                // rectangle.left 0 and top 0, pixel x 3, y 2 reads byte 2 * 640 + 3 = 1283.
                int luma = data[(rectangle.top + y) * yuvImage.getWidth() + rectangle.left + x] & 0xFF;
                image.getRaster().setSample(x, y, 0, luma);
            }
        }
        try {
            // ImageIO.write returns false when no writer takes "jpg", and an IOException also
            // returns false, so the caller sees one failure signal.
            return ImageIO.write(image, "jpg", stream);
        } catch (IOException e) {
            return false;
        }
    }
}
