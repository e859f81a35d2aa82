/*
 * Reads the line color, line width and duration from the Tick theme style while the base
 * constructor runs. The theme gives the duration in seconds, and it is stored in milliseconds.
 */
package eu.wellevex.sdklite.video.ui.config;

import android.content.Context;
import android.content.res.TypedArray;

import eu.wellevex.sdklite.video.R;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class TickConfiguration extends UIConfiguration {

    /**
     * Multiplier that turns the theme's whole seconds into milliseconds.
     */
    private static final int ONE_SECOND = 1000;

    private int linesColor;
    private float linesWitdh;
    private int durationTime;

    @Override
    public void config(Context context, final TypedArray attrs) {
        linesColor = attrs.getInteger(
                R.styleable.Tick_eid_linesColor,
                context.getResources().getColor(R.color.colorCivitana)
        );
        // Returned in pixels, scaled from the theme's dimension.
        linesWitdh = attrs.getDimension(
                R.styleable.Tick_eid_linesWidth,
                context.getResources().getDimension(R.dimen.linesWidth)
        );
        // A theme value of 3 gives 3 * 1000 = 3000 ms; an unset attribute uses the default of 1,
        // giving 1000 ms.
        durationTime = attrs.getInteger(R.styleable.Tick_eid_durationTime, 1) * ONE_SECOND;
    }

    public TickConfiguration(Context context) {
        super(context);
    }

    @Override
    public boolean canEqual(Object o) {
        return o instanceof TickConfiguration;
    }

    @Override
    public int getStyle() {
        return R.style.Tick;
    }

    @Override
    public int[] getAttrs() {
        return R.styleable.Tick;
    }

    @Override
    public int getStyleableShow() {
        return R.styleable.Tick_eid_show;
    }

}
