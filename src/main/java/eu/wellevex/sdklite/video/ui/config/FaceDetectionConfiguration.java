/*
 * Holds the styling for the face-detection overlay, built from the FaceDetection styleable. Only
 * the drawable resource is read from the attributes.
 */
package eu.wellevex.sdklite.video.ui.config;

import android.content.Context;
import android.content.res.TypedArray;

import eu.wellevex.sdklite.video.R;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class FaceDetectionConfiguration extends UIConfiguration {

    public static final int DEFAULT_DRAWABLE = R.drawable.bg_face_detection;

    private int drawableId;

    public FaceDetectionConfiguration(Context context) {
        super(context);
    }

    @Override
    public int[] getAttrs() {
        return R.styleable.FaceDetection;
    }

    @Override
    public int getStyleableShow() {
        return R.styleable.FaceDetection_eid_show;
    }

    @Override
    public int getStyle() {
        return R.style.FaceDetection;
    }

    @Override
    public void config(Context context, TypedArray typedArray) {
        // Falls back to DEFAULT_DRAWABLE when the FaceDetection_eid_drawable attribute is not set.
        this.drawableId = typedArray.getResourceId(R.styleable.FaceDetection_eid_drawable,
                DEFAULT_DRAWABLE);
    }
}
