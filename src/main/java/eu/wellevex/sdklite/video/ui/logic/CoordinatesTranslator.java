/*
 * Maps quad corners from one frame size to another by a uniform scale plus an offset. Translation
 * fits along the dimension where the first size is relatively wider and splits the leftover length
 * into a centring margin. resizeQuad builds one Translation and applies it to all four corners.
 */
package eu.wellevex.sdklite.video.ui.logic;

import eu.wellevex.sdklite.video.contract.dto.domain.Point;
import eu.wellevex.sdklite.video.contract.dto.domain.Quad;
import eu.wellevex.sdklite.video.domain.model.Size;

import lombok.Data;

public class CoordinatesTranslator {

    @Data
    public final static class Translation {

        private final float ratio, offsetX, offsetY;

        public Translation(int viewWidth, int viewHeight, Size targetFrameSize, TranslationMode mode) {
            float targetFrameAspectRatio = (float) targetFrameSize.getWidth() / (float) targetFrameSize.getHeight();

            // Example: 1920x1080 against 640x480 (1.78 > 1.33) takes this branch, giving ratio =
            // 1920/640 = 3 and margin = (1080 - 480*3)/2 = -180; LANDSCAPE then gives offsetX 0
            // and offsetY -180.
            if ((viewWidth / (float) viewHeight) > targetFrameAspectRatio) {
                ratio = viewWidth / (float) targetFrameSize.getWidth();
                float margin = (viewHeight - targetFrameSize.getHeight() * ratio) / 2;

                // In PORTRAIT the margin computed along the height is stored as offsetX, so the
                // axes are swapped relative to LANDSCAPE.
                offsetX = mode == TranslationMode.LANDSCAPE ? 0 : margin;
                offsetY = mode == TranslationMode.LANDSCAPE ? margin : 0;
            } else {
                ratio = viewHeight / (float) targetFrameSize.getHeight();
                float margin = (viewWidth - targetFrameSize.getWidth() * ratio) / 2.0f;

                offsetX = mode == TranslationMode.LANDSCAPE ? margin : 0;
                offsetY = mode == TranslationMode.LANDSCAPE ? 0 : margin;
            }
        }
    }

    public enum TranslationMode {
        LANDSCAPE, PORTRAIT
    }

    private static Point resizePoint(Point originalPoint, Translation translation) {
        // The cast truncates toward zero; with ratio 3 and offsetY -180, point (100, 100) maps to
        // (300, 120).
        int x = (int) (originalPoint.getX() * translation.ratio + translation.getOffsetX());
        int y = (int) (originalPoint.getY() * translation.ratio + translation.getOffsetY());

        return new Point(x, y);
    }

    public static Quad resizeQuad(Quad originalQuad, Size sourceFrameSize, Size targetFrameSize, TranslationMode translationMode) {
        // sourceFrameSize is passed in the view-size role, so the ratio is the source size over
        // targetFrameSize and points are scaled from the target's scale up to the source's.
        return resizeQuad(originalQuad, sourceFrameSize.getWidth(), sourceFrameSize.getHeight(), targetFrameSize, translationMode);
    }

    private static Quad resizeQuad(Quad originalQuad, int width, int height, Size targetFrameSize, TranslationMode translationMode) {
        Translation translation = new Translation(width, height, targetFrameSize, translationMode);

        return new Quad(resizePoint(originalQuad.getP1(), translation), resizePoint(originalQuad.getP2(), translation),
                resizePoint(originalQuad.getP3(), translation),resizePoint(originalQuad.getP4(), translation));
    }
}
