/*
 * drawHighLight replaces the whole list and clearHighLight empties it. Both call postInvalidate,
 * which may be called off the UI thread, and onDraw then strokes every highlight in yellow at a
 * width of 6.
 */
package eu.wellevex.sdklite.video.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import eu.wellevex.sdklite.video.service.model.HighLightModelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the backend's highlights over the video; each highlight's points are line segments
 * (x0, y0, x1, y1, ...) in screen pixels.
 */
public class HighLightsView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The same list is returned live by getHighLights, not as a copy. Edits made through that list
     * show on the next draw.
     */
    private final List<HighLightModelView> highLights = new ArrayList<>();

    public HighLightsView(Context context) {
        this(context, null);
    }

    public HighLightsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.YELLOW);
        paint.setStrokeWidth(6f);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Copies the items, so later changes to the caller's list do not show. A null argument throws
     * in addAll.
     */
    public void drawHighLight(List<HighLightModelView> highLightModelViews) {
        highLights.clear();
        highLights.addAll(highLightModelViews);
        postInvalidate();
    }

    public void clearHighLight() {
        highLights.clear();
        postInvalidate();
    }

    public List<HighLightModelView> getHighLights() {
        return highLights;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (HighLightModelView highLight : highLights) {
            // drawLines reads four floats per segment. An 8-value array draws two separate
            // segments, not a joined path.
            canvas.drawLines(highLight.getPoints(), paint);
        }
    }
}
