/*
 * Holds the styling for the close button, built from the CloseButton styleable. It reads a
 * drawable resource and a show flag from the attributes.
 */
package eu.wellevex.sdklite.video.ui.config;

import android.content.Context;
import android.content.res.TypedArray;

import eu.wellevex.sdklite.video.R;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Setter;

@Data
@EqualsAndHashCode(callSuper = true)
public class CloseButtonConfiguration extends UIConfiguration {

    public static final int DEFAULT_DRAWABLE = R.drawable.ic_close_white_24dp;

    private int drawableId;
    @Setter
    private boolean show;


    public CloseButtonConfiguration(Context context) {
        super(context);
    }

    @Override
    public int[] getAttrs() {
        return R.styleable.CloseButton;
    }

    @Override
    public int getStyle() {
        return R.style.CloseButton;
    }

    @Override
    public int getStyleableShow() {
        return R.styleable.CloseButton_eid_show;
    }

    @Override
    public void config(Context context, TypedArray typedArray) {
        // Falls back to DEFAULT_DRAWABLE when the CloseButton_eid_drawable attribute is not set.
        this.drawableId = typedArray.getResourceId(R.styleable.CloseButton_eid_drawable,
                DEFAULT_DRAWABLE);
        // show defaults to false when the attribute is absent. It is read at the same index that
        // getStyleableShow returns.
        this.show = typedArray.getBoolean(getStyleableShow(), false);

        setShow(this.show);
    }

}
