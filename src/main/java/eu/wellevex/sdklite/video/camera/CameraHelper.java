/*
 * Probes the device cameras through the legacy android.hardware.Camera API and picks preview,
 * picture and output sizes for one back and one front camera, keeping them in a static map keyed
 * by side. init must run first: it opens and releases each camera to copy its parameters, fills
 * the map and the switch counts, checks that the back camera can focus, then picks sizes. Sizes
 * are matched by aspect ratio rounded to one decimal, and the narrowest back preview at least 640
 * wide that has a matching front preview is used. A reduced output size is then derived from that
 * preview. Any unmet requirement ends in a CameraRequerimentsException.
 */
package eu.wellevex.sdklite.video.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import eu.wellevex.sdklite.video.domain.model.Size;
import eu.wellevex.sdklite.video.exception.CameraRequerimentsException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class CameraHelper {

    /**
     * Per-camera state: id, side and parameters are fixed at construction, while outputSize,
     * previewSize and pictureSize stay null until setCameraSizes fills them during init.
     */
    public static class CameraData {
        private final int id;
        private final Side side;
        private final Camera.Parameters parameters;
        private Size outputSize;
        private Camera.Size previewSize;
        private Camera.Size pictureSize;

        /**
         * Throws instead of returning null, so a caller fails with the camera side in the message
         * when sizes were never assigned.
         */
        public Camera.Size getPictureSizeSafe() {
            if (pictureSize == null)
                throw new CameraRequerimentsException("Camera:" + side.toString() + " pictureSize null");
            return pictureSize;
        }

        public Camera.Size getPreviewSizeSafe() {
            if (previewSize == null)
                throw new CameraRequerimentsException("Camera:" + side.toString() + " previewSize null");
            return previewSize;
        }

        public CameraData(int id, Side side, Camera.Parameters parameters) {
            this.id = id;
            this.side = side;
            this.parameters = parameters;
        }

        /**
         * equals calls this on the other object, so both objects must accept each other's type
         * before any field is compared.
         */
        public boolean canEqual(Object other) {
            return other instanceof CameraData;
        }

        /**
         * Compares every field, including the three mutable sizes, so two instances equal before
         * setCameraSizes may differ after it.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof CameraData)) return false;
            CameraData other = (CameraData) o;
            if (!other.canEqual(this)) return false;
            if (this.getId() != other.getId())
                return false;
            Side this$side = this.getSide(), other$side = other.getSide();
            if (!(this$side == null ? other$side == null : this$side.equals(other$side)))
                return false;
            Camera.Parameters this$parameters = this.getParameters(), other$parameters = other.getParameters();
            if (!(this$parameters == null ? other$parameters == null : this$parameters.equals(other$parameters)))
                return false;
            Object this$outputSize = this.getOutputSize(), other$outputSize = other.getOutputSize();
            if (!(this$outputSize == null ? other$outputSize == null : this$outputSize.equals(other$outputSize)))
                return false;
            Object this$previewSize = this.getPreviewSize(), other$previewSize = other.getPreviewSize();
            if (!(this$previewSize == null ? other$previewSize == null : this$previewSize.equals(other$previewSize)))
                return false;
            Object this$pictureSize = this.getPictureSize(), other$pictureSize = other.getPictureSize();
            return this$pictureSize == null ? other$pictureSize == null : this$pictureSize.equals(other$pictureSize);
        }

        public int getId() {
            return id;
        }

        public Size getOutputSize() {
            return outputSize;
        }

        public Camera.Parameters getParameters() {
            return parameters;
        }

        public Camera.Size getPictureSize() {
            return pictureSize;
        }

        public Camera.Size getPreviewSize() {
            return previewSize;
        }

        public Side getSide() {
            return side;
        }

        /**
         * Mixes the same six fields as equals, using prime 59 and 43 for null; because the sizes
         * are mutable, an instance's hash changes once setCameraSizes runs.
         */
        @Override
        public int hashCode() {
            int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getId();
            Side $side = this.getSide();
            result = result * PRIME + ($side == null ? 43 : $side.hashCode());
            Camera.Parameters $parameters = this.getParameters();
            result = result * PRIME + ($parameters == null ? 43 : $parameters.hashCode());
            Object $outputSize = this.getOutputSize();
            result = result * PRIME + ($outputSize == null ? 43 : $outputSize.hashCode());
            Object $previewSize = this.getPreviewSize();
            result = result * PRIME + ($previewSize == null ? 43 : $previewSize.hashCode());
            Object $pictureSize = this.getPictureSize();
            result = result * PRIME + ($pictureSize == null ? 43 : $pictureSize.hashCode());
            return result;
        }

        public void setOutputSize(Size outputSize) {
            this.outputSize = outputSize;
        }

        public void setPictureSize(Camera.Size pictureSize) {
            this.pictureSize = pictureSize;
        }

        public void setPreviewSize(Camera.Size previewSize) {
            this.previewSize = previewSize;
        }

        @Override
        public String toString() {
            return "CameraHelper.CameraData(id=" + this.getId() + ", side=" + this.getSide() + ", parameters=" + this.getParameters() + ", outputSize=" + this.getOutputSize() + ", previewSize=" + this.getPreviewSize() + ", pictureSize=" + this.getPictureSize() + ")";
        }
    }

    public enum Side {
        FRONT, BACK
    }

    /**
     * Candidate size with its aspect ratio rounded to one decimal and its float distance from the
     * requested output ratio; the TreeSets in findMinSupportedSizes order and deduplicate these by
     * width and aspectDiff, not by equals.
     */
    public static class CameraResolution {
        Camera.Size size;
        BigDecimal aspectRatio;
        float aspectDiff;

        public CameraResolution(Camera.Size size, BigDecimal aspectRatio, float aspectDiff) {
            this.size = size;
            this.aspectRatio = aspectRatio;
            this.aspectDiff = aspectDiff;
        }

        public CameraResolution() {
        }

        public boolean canEqual(Object other) {
            return other instanceof CameraResolution;
        }

        /**
         * Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
         * the floatToIntBits term in hashCode.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof CameraResolution)) return false;
            CameraResolution other = (CameraResolution) o;
            if (!other.canEqual(this)) return false;
            Object this$size = this.getSize(), other$size = other.getSize();
            if (!(this$size == null ? other$size == null : this$size.equals(other$size)))
                return false;
            Object this$aspectRatio = this.getAspectRatio(), other$aspectRatio = other.getAspectRatio();
            if (!(this$aspectRatio == null ? other$aspectRatio == null : this$aspectRatio.equals(other$aspectRatio)))
                return false;
            return Float.compare(this.getAspectDiff(), other.getAspectDiff()) == 0;
        }

        public float getAspectDiff() {
            return aspectDiff;
        }

        public BigDecimal getAspectRatio() {
            return aspectRatio;
        }

        public Camera.Size getSize() {
            return size;
        }

        @Override
        public int hashCode() {
            int PRIME = 59;
            int result = 1;
            Object $size = this.getSize();
            result = result * PRIME + ($size == null ? 43 : $size.hashCode());
            Object $aspectRatio = this.getAspectRatio();
            result = result * PRIME + ($aspectRatio == null ? 43 : $aspectRatio.hashCode());
            result = result * PRIME + Float.floatToIntBits(this.getAspectDiff());
            return result;
        }

        public void setAspectDiff(float aspectDiff) {
            this.aspectDiff = aspectDiff;
        }

        public void setAspectRatio(BigDecimal aspectRatio) {
            this.aspectRatio = aspectRatio;
        }

        public void setSize(Camera.Size size) {
            this.size = size;
        }

        @Override
        public String toString() {
            return "CameraHelper.CameraResolution(size=" + this.getSize() + ", aspectRatio=" + this.getAspectRatio() + ", aspectDiff=" + this.getAspectDiff() + ")";
        }
    }

    /**
     * Linear scale factor numerator/denominator, starting at 1/1.
     */
    public static class Fraction {
        int numerator = 1;
        int denominator = 1;

        /**
         * Scales an area by the square of the linear factor, multiplying before dividing so
         * truncation happens once: for 3/4 and 921600 pixels it returns 9*921600/16 = 518400.
         */
        public int scalePixelCount(int pixelCount) {
            return numerator * numerator * pixelCount / (denominator * denominator);
        }
    }

    /**
     * Filled only by init, with one entry per side; when several cameras face the same way, the
     * highest index overwrites the earlier ones.
     */
    private static Map<Side, CameraData> CAMERAS;
    /**
     * Index distances between the first back camera and the first front camera, written by init.
     */
    public static Map<Side, Integer> NUM_SWITCH_TO_CHANGE_CAMERA = new HashMap();
    /**
     * Minimum width for preview sizes, and the crop width used to derive output sizes.
     */
    private static final int MINIMUM_VIDEO_WIDTH = 640;

    /**
     * Width over height rounded to one decimal, so 1280x720 and 1920x1080 both give 1.8, and
     * 640x480 (1.33) and 1280x1024 (1.25) both give 1.3.
     */
    private static BigDecimal aspectRatio(Camera.Size size) {
        return bigDecimal(size.width, size.height);
    }

    private static BigDecimal aspectRatio(int width, int height) {
        return bigDecimal(width, height);
    }

    /**
     * Builds a message with the given camera's side and supported picture sizes, followed by the
     * BACK camera's focus modes whichever camera is passed; the BACK entry must be present.
     */
    private static String buildCameraDataLog(String message, CameraData cameraData) {
        StringBuilder res = new StringBuilder(message).append(" side: ").append(cameraData.side.toString()).append(" ");
        for (Camera.Size cs : cameraData.getParameters().getSupportedPictureSizes())
            res.append(cs.width).append("x").append(cs.height).append(" ");
        res.append(CAMERAS.get(Side.BACK).getParameters().getSupportedFocusModes());
        return res.toString();
    }

    /**
     * Tries scale factors 3/4, 1/2, 3/8, 1/4, 3/16 and so on (alternately multiplying by 3/4 and
     * 2/3) while the scaled area is still above minPixels, keeps the factor whose area is closest
     * to minPixels, then applies it to the frame after rounding to multiples of twice the
     * denominator. Example with 1280x720, cropWidth 640 and maxCrop 360: minPixels is 230400, 3/4
     * gives 518400, and 1/2 gives exactly 230400 and ends the loop, so the best factor is 1/2 and
     * the result is 640x360.
     */
    private static Size calculateFormattedOutput(int maxWidth, int maxHeight, int cropWidth, int maxCrop) {
        Fraction bestFraction = new Fraction();

        {
            int maxPixels = maxWidth * maxHeight;
            int minPixels = cropWidth * maxCrop;
            int minDiff = Integer.MAX_VALUE;

            Fraction fract = new Fraction();
            // The last factor tried already gives an area at or below minPixels and is still
            // compared, so the best area may fall just under the target; if the full area is not
            // above minPixels, the loop never runs and the factor stays 1/1.
            while (fract.scalePixelCount(maxPixels) > minPixels) {
                if ((fract.numerator % 3 == 0) && (fract.denominator % 2 == 0)) {
                    fract.numerator = fract.numerator / 3;
                    fract.denominator = fract.denominator / 2;
                } else {
                    fract.numerator = fract.numerator * 3;
                    fract.denominator = fract.denominator * 4;
                }
                int pixels = fract.scalePixelCount(maxPixels);
                if (pixels <= maxPixels) {
                    int diff = Math.abs(minPixels - pixels);
                    if (diff < minDiff) {
                        bestFraction = new Fraction();
                        bestFraction.numerator = fract.numerator;
                        bestFraction.denominator = fract.denominator;
                        minDiff = diff;
                    }
                }
            }
        }

        // aw and ah rebuild maxWidth and maxHeight through the float ratio, and min caps any
        // overshoot from float rounding.
        float oh = (float) maxWidth / maxHeight;
        int aw = Math.min(maxWidth, (int) (maxHeight * oh));
        int ah = Math.min(maxHeight, (int) (maxWidth / oh));
        // Rounding to multiples of twice the denominator makes w/denominator and h/denominator
        // even integers before they are multiplied by the numerator.
        int cm = 2 * bestFraction.denominator;
        int w = roundUp(aw, cm, maxWidth);
        int h = roundUp(ah, cm, maxHeight);
        return new Size((w / bestFraction.denominator) * bestFraction.numerator, (h / bestFraction.denominator) * bestFraction.numerator);
    }

    /**
     * Collects the distinct rounded ratios of the given sizes; duplicate ratios collapse in the
     * set.
     */
    private static Set<BigDecimal> calculateRatios(Set<CameraResolution> resolutions) {
        Set<BigDecimal> ratios = new HashSet<>();
        for (CameraResolution item : resolutions)
            ratios.add(aspectRatio(item.size));
        return ratios;
    }

    /**
     * Both sides are required; front and back previews must be at least 640 wide and back pictures
     * at least minWidth. Back previews are tried in ascending width, and only those whose ratio
     * also appears among back picture ratios count, so that setCameraSizes can later find a
     * picture size of the same ratio.
     */
    private static void calculateSizes(int minWidth, final Size outputVisible) {

        CameraData back = CAMERAS.get(Side.BACK);
        CameraData front = CAMERAS.get(Side.FRONT);
        if ((back == null) || (front == null))
            throw new CameraRequerimentsException("There are not two cameras (front and back)");

        Set<CameraResolution> frontPreviewResolutions = findMinSupportedSizes(
                front.getParameters().getSupportedPreviewSizes(),
                outputVisible,
                MINIMUM_VIDEO_WIDTH
        );

        Set<CameraResolution> backPictureResolutions = findMinSupportedSizes(
                back.getParameters().getSupportedPictureSizes(),
                outputVisible,
                minWidth
        );
        Set<BigDecimal> ratios = calculateRatios(backPictureResolutions);

        // find a BACK camera preview resolution
        Set<CameraResolution> backPreviewResolutions = findMinSupportedSizes(
                back.getParameters().getSupportedPreviewSizes(),
                outputVisible,
                MINIMUM_VIDEO_WIDTH
        );
        CameraResolution backPreviewResolution = null;
        CameraResolution frontPreviewResolution = null;
        CameraResolution pr = null;
        // The loop stops at the first back preview that gets a front partner, so the narrowest
        // qualifying preview wins.
        for (Iterator<CameraResolution> r = backPreviewResolutions.iterator(); ((backPreviewResolution == null) && (r.hasNext())); ) {
            pr = r.next();
            // check if there is picture resolution with same ratio
            if ((ratios != null) && (!ratios.contains(pr.aspectRatio)))
                continue;
            // TreeSet.contains goes by the comparator, so this matches a front entry with equal
            // width and equal aspectDiff; both cameras then share the same Camera.Size object.
            if (frontPreviewResolutions.contains(pr)) {
                backPreviewResolution = pr;
                frontPreviewResolution = pr;
            } else {
                // check if there is preview resolution with same ratio
                CameraResolution r2 = findFrontPreview(pr.aspectRatio, frontPreviewResolutions);
                // Otherwise the narrowest front preview with the same rounded ratio is paired with
                // it, even if the widths differ.
                if (r2 != null) {
                    backPreviewResolution = pr;
                    frontPreviewResolution = r2;
                }
            }
        }
        if ((pr == null) || (backPreviewResolution == null) || (frontPreviewResolution == null))
            throw new CameraRequerimentsException(
                    buildCameraDataLog("There are not valid preview sizes for both cameras: back:", back)
                            + buildCameraDataLog("front:", front)
            );
        // The back picture must reach minWidth, while the front camera only needs 640.
        setCameraSizes(back, backPreviewResolution.size, MINIMUM_VIDEO_WIDTH, minWidth);
        setCameraSizes(front, frontPreviewResolution.size, MINIMUM_VIDEO_WIDTH, MINIMUM_VIDEO_WIDTH);
    }

    /**
     * Fails only when the system reports no autofocus feature and the back camera also lists none
     * of the auto, continuous-video or continuous-picture focus modes.
     */
    private static void checkAutofocus(Context context) {
        if (CAMERAS.get(Side.BACK) == null)
            throw new CameraRequerimentsException("There are not two cameras (front and back)");
        if (
                !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS) &&
                        !hasValidFocusModes()
        )
            throw new CameraRequerimentsException(buildCameraDataLog("Autofocus is not available", CAMERAS.get(Side.BACK)));

    }


    /**
     * Returns the first entry in ascending width order whose rounded ratio equals aspectRatio, or
     * null when none does.
     */
    private static CameraResolution findFrontPreview(BigDecimal aspectRatio, Set<CameraResolution> frontPreviewResolutions) {
        boolean hasPreview = false;
        CameraResolution previewResolution = null;
        for (Iterator<CameraResolution> r = frontPreviewResolutions.iterator(); ((!hasPreview) && (r.hasNext())); ) {
            previewResolution = r.next();
            if (aspectRatio.equals(previewResolution.aspectRatio))
                hasPreview = true;
        }
        return hasPreview ? previewResolution : null;
    }

    /**
     * @return the sizes at least {@code minWidth} wide, ordered by width and then by distance to the output aspect ratio
     */
    private static Set<CameraResolution> findMinSupportedSizes(List<Camera.Size> camera, Size outputSize, int minWidth) {
        // The output ratio is rounded the same way as camera ratios, and diff compares the two
        // rounded values as floats, so every size with the same rounded ratio gets diff 0.
        BigDecimal ar = aspectRatio(outputSize.getWidth(), outputSize.getHeight());
        // Two sizes with equal width and equal aspectDiff count as one element, and only the first
        // one added is kept.
        Set<CameraResolution> result = new TreeSet<>((lhs, rhs) -> {
            int r = Integer.compare(lhs.size.width, rhs.size.width);
            if (r != 0) return r;
            return Float.compare(lhs.aspectDiff, rhs.aspectDiff);
        });

        for (Camera.Size supportedPreviewSize : camera) {
            if (supportedPreviewSize.width < minWidth)
                continue;
            BigDecimal r = aspectRatio(supportedPreviewSize);
            float diff = Math.abs(ar.floatValue() - r.floatValue());
            result.add(new CameraResolution(supportedPreviewSize, r, diff));
        }
        return result;

    }

    /**
     * Returns null before init has run, and throws for a side that no camera faced.
     */
    public static CameraData getCameraData(Side side) {
        if (CAMERAS == null) return null;
        CameraData ret = CAMERAS.get(side);
        if (ret != null) return ret;
        throw new CameraRequerimentsException("Camera " + side.toString() + " not found  CAMERAS " + CAMERAS);
    }

    /**
     * A null focus-mode list counts as unsupported.
     */
    private static boolean hasValidFocusModes() {
        List<String> modes = CAMERAS.get(Side.BACK).getParameters().getSupportedFocusModes();
        return (modes != null) && (
                modes.contains(Camera.Parameters.FOCUS_MODE_AUTO) ||
                        modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO) ||
                        modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
        );
    }

    public static void init(
            Context context,
            int minPictureWidth,
            Size outputResolution
    ) {
        // The map is rebuilt on each call, so a second init discards earlier sizes.
        CAMERAS = new HashMap<>();
        int n = Camera.getNumberOfCameras();
        Side[] facing = new Side[n];
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            Side side;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                side = Side.FRONT;
            else
                side = Side.BACK;
            facing[i] = side;
            // Each camera is opened only long enough to copy its parameters and is released before
            // the next one is opened.
            Camera camera = Camera.open(i);
            Camera.Parameters params = camera.getParameters();
            camera.release();
            CAMERAS.put(side, new CameraData(i, side, params));
        }
        // b and f stay 0 when no camera faces that side.
        int b = 0, f = 0;
        for (int i = 0; i < n; i++)
            if (facing[i] == Side.BACK) {
                b = i;
                break;
            }

        for (int i = 0; i < n; i++)
            if (facing[i] == Side.FRONT) {
                f = i;
                break;
            }
        // Example: with two cameras, back at 0 and front at 1, FRONT gets 1 and BACK gets 1; with
        // three cameras, back at 0 and 1 and front at 2, FRONT gets 2 and BACK gets 1.
        if (f > b) {
            NUM_SWITCH_TO_CHANGE_CAMERA.put(Side.FRONT, f - b);
            NUM_SWITCH_TO_CHANGE_CAMERA.put(Side.BACK, n - f);
        } else {
            NUM_SWITCH_TO_CHANGE_CAMERA.put(Side.BACK, b - f);
            NUM_SWITCH_TO_CHANGE_CAMERA.put(Side.FRONT, n - b);
        }

        // Autofocus is checked before sizes, so a device without it fails before any size work is
        // done.
        checkAutofocus(context);
        calculateSizes(minPictureWidth, outputResolution);
    }

    private static boolean isOutputVisibleInScreen(Size screen, Camera.Size output, int minWidth) {
        float screenAspect = (float) screen.getWidth() / (float) screen.getHeight();
        float outputAspect = (float) output.width / (float) output.height;

        if (screenAspect > outputAspect) {
            // 1. The camera visible area is from the screen Width to the 'calculatedCamera' Height.
            // 2. The scale:     'screenWidth (full)' => camera.Width;
            int calculatedCameraHeight =
                    (int) (output.height / ((float) screen.getWidth() / (float) outputAspect / (float) screen.getHeight()));
            float scale = (float) output.width / (float) minWidth;
            return ((calculatedCameraHeight >= output.height / scale));
        }
        if (screenAspect < outputAspect) {
            // similar 'output Width' -> 'screenHeight (visible part)'
            float scale = (float) screen.getHeight() * (float) outputAspect / (float) screen.getWidth();
            int calculatedCameraWidth = (int) (output.width / scale);
            return ((calculatedCameraWidth >= minWidth));
        }
        return true;
    }

    /**
     * Returns the widest size, the greater height on a tie, or null for an empty list.
     */
    private static Camera.Size findMaxSupportedSize(List<Camera.Size> sizes) {
        // Collections.max throws on an empty collection, hence the explicit check.
        if (!sizes.isEmpty())
            return Collections.max(sizes, (lhs, rhs) -> {
                int r = Integer.compare(lhs.width, rhs.width);
                if (r != 0) return r;
                return Integer.compare(lhs.height, rhs.height);
            });
        return null;
    }

    /**
     * Divides as float, then BigDecimal.valueOf widens the value to double and HALF_UP rounds it
     * to scale 1; all ratios share scale 1, so equals and set hashing compare them by value.
     */
    private static BigDecimal bigDecimal(int aspectRatio, int aspectRatio1) {
        return BigDecimal.valueOf((float) aspectRatio / aspectRatio1).setScale(1, RoundingMode.HALF_UP);
    }

    /**
     * Rounds v up to a multiple of cm, but if that exceeds h, rounds h down instead: roundUp(721,
     * 4, 721) gives 724, which is over 721, so it returns 720.
     */
    private static int roundUp(int v, int cm, int h) {
        int r = v + (cm - 1);
        r = (r / cm) * cm;
        if (r > h)
            return (h / cm) * cm;
        return r;
    }

    /**
     * Sets the preview, derives the output size from it, then picks the widest supported picture
     * size that has the same rounded ratio and is at least minPictureWidth wide.
     */
    private static void setCameraSizes(CameraData camera, Camera.Size previewSize, int outputWidth, int minPictureWidth) {
        camera.setPreviewSize(previewSize);
        int cropWidth = outputWidth;
        // maxCrop is the preview height scaled to width cropWidth: 720 / (1280 / 640) = 360.
        int maxCrop = (int) (previewSize.height / ((float) previewSize.width / (float) cropWidth));
        Size output = calculateFormattedOutput(previewSize.width, previewSize.height, cropWidth, maxCrop);
        camera.setOutputSize(output);

        BigDecimal ratio = aspectRatio(previewSize);
        List<Camera.Size> sizes = new ArrayList<>();
        for (Camera.Size pictureSize : camera.getParameters().getSupportedPictureSizes())
            if ((pictureSize.width >= minPictureWidth) && aspectRatio(pictureSize).equals(ratio))
                sizes.add(pictureSize);

        Camera.Size maxPicture = findMaxSupportedSize(sizes);
        if (maxPicture == null)
            throw new CameraRequerimentsException(
                    buildCameraDataLog("Unable to find picture size with same aspect ratio: ow: " + outputWidth + " pw:" + minPictureWidth + " ratio: " + ratio + " ", camera)
            );
        // The chosen picture must be at least as wide as the preview.
        if (previewSize.width > maxPicture.width)
            throw new CameraRequerimentsException(buildCameraDataLog("Unable to find picture size with required width", camera));
        camera.setPictureSize(maxPicture);
    }

}
