/*
 * Animates a checkmark inside an almost closed circle over a configured duration, then runs a
 * caller's callback. startAnimation records the start time, builds both paths from the view's
 * current size and requests a draw. Each onDraw call works out the elapsed time, draws part of the
 * circle or the full circle plus part of the tick, and posts the next frame about every 16 ms.
 * Once the hold time passes, resetTickView discards the paths and runs the callback. When the
 * configuration hides the tick, the callback runs at once and nothing is drawn.
 */
package eu.wellevex.sdklite.video.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import eu.wellevex.sdklite.video.ui.config.TickConfiguration;

public class TickView extends View {

    /**
     * The arc starts at -45 degrees, up and to the right of centre, and sweeps 315 degrees
     * clockwise to the top. This leaves a gap that the tick's long stroke points into.
     */
    private static final int INITIAL_GRADE = -45;
    private static final int LAST_GRADE = 315;
    private static final int FRAMES_PER_SECOND = 60;
    private static final int ONE_SECOND = 1000;

    private Path tickPath = new Path();
    private Path circlePath = new Path();
    private Paint mTickPaint = new Paint();
    private PathMeasure pathMeasure = new PathMeasure();
    private PathMeasure pathCircleMeasure = new PathMeasure();
    private Path segment = new Path();
    private final RectF arcRect = new RectF();
    /**
     * Set by startAnimation and cleared by resetTickView, so the callback runs only once per
     * animation.
     */
    private boolean clearCanvas = false;

    private long startTime;

    private Runnable runnable;
    private Boolean mShowTick;
    private int mTickDurationTime;

    public TickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TickConfiguration tickConfiguration = new TickConfiguration(context);

        mShowTick = tickConfiguration.isShow();
        mTickDurationTime = tickConfiguration.getDurationTime();
        mTickPaint.setColor(tickConfiguration.getLinesColor());
        mTickPaint.setStyle(Paint.Style.STROKE);
        mTickPaint.setStrokeJoin(Paint.Join.ROUND);
        mTickPaint.setStrokeCap(Paint.Cap.ROUND);
        mTickPaint.setStrokeWidth(tickConfiguration.getLinesWitdh());
        mTickPaint.setAntiAlias(true);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    private void resetTickView() {
        clearCanvas = false;
        tickPath = new Path();
        circlePath = new Path();
        pathMeasure = new PathMeasure();
        pathCircleMeasure = new PathMeasure();
        segment = new Path();

        if (runnable != null)
            runnable.run();
    }

    /**
     * Needs a measured size, since it reads getWidth and getHeight. For example, 300x600 gives
     * radius 100 and a circle box of (50,200)-(250,400). The tick then runs from (100,250) to
     * (150,325) to (300,150).
     */
    private void setUpTickPath() {
        int width = getWidth();
        int height = getHeight();
        int radius;

        if (width < height) {
            radius = width / 3;
        } else {
            radius = height / 3;
        }

        arcRect.set(width / 2 - radius, height / 2 - radius, width / 2 + radius, height / 2 + radius);
        circlePath.addArc(arcRect, INITIAL_GRADE, LAST_GRADE);
        tickPath.moveTo(width / 2 - radius / 2, height / 2 - radius / 2);
        tickPath.lineTo(width / 2, height / 2 + radius / 4);

        tickPath.lineTo(width / 2 + (width < height ? width / 2 : width / 5), height / 2 - (width >= height ? height / 2 : height / 4));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!mShowTick) return;

        long time = System.currentTimeMillis() - startTime;

        // With a 1000 ms duration, the circle draws from 0 to 400 ms and the tick from 400 to 1000
        // ms. The finished drawing then stays until just after 1900 ms, when the reset runs the
        // callback.
        if (time > ((mTickDurationTime - 100) + ONE_SECOND)) {
            if (clearCanvas) resetTickView();
            return;
        }

        pathMeasure.setPath(tickPath, false);
        pathCircleMeasure.setPath(circlePath, false);

        // First 2/5 of the duration draws the circle, the remaining 3/5 draws the tick
        if (time < mTickDurationTime * 2 / 5) {
            pathCircleMeasure.getSegment(0, pathCircleMeasure.getLength() * time / ((mTickDurationTime * 2) / 5), segment, true);
            canvas.drawPath(segment, mTickPaint);
        } else {
            canvas.drawPath(circlePath, mTickPaint);
            pathMeasure.getSegment(0, pathMeasure.getLength() * (time - ((mTickDurationTime * 2) / 5)) / ((mTickDurationTime * 3) / 5), segment, true);
            canvas.drawPath(segment, mTickPaint);
        }
        if (time < mTickDurationTime + ONE_SECOND)
            postInvalidateDelayed(ONE_SECOND / FRAMES_PER_SECOND);
    }

    public void startAnimation(Runnable runnable) {
        if (!mShowTick) {
            runnable.run();
            return;
        }
        startTime = System.currentTimeMillis();
        clearCanvas = true;
        setUpTickPath();
        postInvalidate();
        this.runnable = runnable;
    }

    @Override
    public boolean isEnabled() {
        return mShowTick;
    }
}
