/*
 * Holds the styling for the audio toggle button, built from the AudioButton styleable. Only the
 * drawable resource is read from the attributes.
 */
package eu.wellevex.sdklite.video.ui.config;

import android.content.Context;
import android.content.res.TypedArray;

import eu.wellevex.sdklite.video.R;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AudioButtonConfiguration extends UIConfiguration {

    public static final int DEFAULT_DRAWABLE = R.drawable.bg_volume_toggle;

    private int drawableId;

    public AudioButtonConfiguration(Context context) {
        super(context);
    }

    @Override
    public int[] getAttrs() {
        return R.styleable.AudioButton;
    }

    @Override
    public int getStyleableShow() {
        return R.styleable.AudioButton_eid_show;
    }

    @Override
    public int getStyle() {
        return R.style.AudioButton;
    }

    @Override
    public void config(Context context, TypedArray typedArray) {
        // Falls back to DEFAULT_DRAWABLE when the AudioButton_eid_drawable attribute is not set.
        this.drawableId = typedArray.getResourceId(R.styleable.AudioButton_eid_drawable,
                DEFAULT_DRAWABLE);
    }
}
