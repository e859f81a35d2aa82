/*
 * Reads the region-of-interest drawable, the scanning drawable and the showScanning flag from the
 * Roi theme style during base construction. Missing drawables fall back to the two public
 * defaults, and showScanning falls back to true.
 */
package eu.wellevex.sdklite.video.ui.config;

import android.content.Context;
import android.content.res.TypedArray;

import eu.wellevex.sdklite.video.R;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class RoiConfiguration extends UIConfiguration {

    public static final int DEFAULT_ROI_DRAWABLE = R.drawable.bg_roi_rect;
    public static final int DEFAULT_SCANNING_DRAWABLE = R.drawable.bg_circular_progress;

    /**
     * Kept without initializers, because config fills them inside the superclass constructor and
     * initializers would run later and reset them.
     */
    private int drawableRoiId;
    private int drawableScanningId;
    private boolean showScanning;

    @Override
    public void config(Context context, final TypedArray attrs) {
        drawableRoiId = attrs.getResourceId(
                R.styleable.Roi_eid_drawable,
                DEFAULT_ROI_DRAWABLE
        );

        drawableScanningId = attrs.getResourceId(
                R.styleable.Roi_eid_scanningDrawable,
                DEFAULT_SCANNING_DRAWABLE
        );

        // Scanning stays on unless the theme sets eid_showScanning to false.
        showScanning = attrs.getBoolean(R.styleable.Roi_eid_showScanning, true);
    }

    public RoiConfiguration(Context context) {
        super(context);
    }

    @Override
    public boolean canEqual(Object o) {
        return o instanceof RoiConfiguration;
    }

    @Override
    public int getStyle() {
        return R.style.Roi;
    }

    @Override
    public int[] getAttrs() {
        return R.styleable.Roi;
    }

    @Override
    public int getStyleableShow() {
        return R.styleable.Roi_eid_show;
    }

}
