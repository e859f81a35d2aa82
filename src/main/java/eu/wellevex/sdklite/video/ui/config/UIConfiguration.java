/*
 * Base for the style-driven configurations. The constructor looks up the subclass's style, reads
 * the shared show flag, then lets the subclass read its own attributes.
 */
package eu.wellevex.sdklite.video.ui.config;

import android.content.Context;
import android.content.res.TypedArray;

import lombok.Data;

/**
 * Provides a clear API to access to ui components style attributes.
 */
@Data
public abstract class UIConfiguration {

    /**
     * True unless the style sets the subclass's show attribute to false.
     */
    private boolean show;

    public UIConfiguration(Context context) {
        init(context);
    }

    private void init(Context context) {
        // The abstract getters run here before the subclass constructor body, so they must return
        // constants only.
        TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(getStyle(), getAttrs());
        try {
            show = styledAttrs.getBoolean(getStyleableShow(), true);
            config(context, styledAttrs);
        } finally {
            styledAttrs.recycle();
        }
    }

    protected boolean canEqual(Object o) {
        return o instanceof UIConfiguration;
    }

    public abstract void config(Context context, final TypedArray attrs);

    public abstract int getStyle();

    public abstract int[] getAttrs();

    public abstract int getStyleableShow();

}
