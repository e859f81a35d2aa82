/*
 * Frame layout that clips all children to a circle centred in the view, with a diameter equal to
 * its shorter side.
 */
package eu.wellevex.sdklite.video.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CircularFrameLayout extends FrameLayout {

    private Path clippingPath;

    public CircularFrameLayout(Context context) {
        super(context);
    }

    public CircularFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Saving, then restoring to the returned count, limits the clip to the children's drawing.
        int state = canvas.save();
        canvas.clipPath(clippingPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(state);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldw, int oldh) {
        // The path is rebuilt only when the size actually changes.
        if (width != oldw || height != oldh) {
            // Integer maths: a 300x200 view gets radius 100 centred at (150, 100), and odd sizes
            // truncate the centre.
            int radius = Math.min(width, height) / 2;
            clippingPath = new Path();
            clippingPath.addCircle(width / 2, height / 2, radius, Path.Direction.CW);
        }
    }
}
