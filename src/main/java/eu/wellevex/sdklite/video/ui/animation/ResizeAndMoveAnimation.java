/*
 * Animation that changes a view's width, height, left margin and top margin together in a straight
 * line from start values to end values. On each frame it writes the new values into the view's
 * ConstraintLayout layout params. It then requests a layout so the change is drawn.
 */
package eu.wellevex.sdklite.video.ui.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ResizeAndMoveAnimation extends Animation {
    private int toTopMargin;
    private int toLeftMargin;
    private int toWidth;
    private int toHeight;
    private int fromWidth;
    private int fromHeight;
    private int fromTopMargin;
    private int fromLeftMargin;
    private View view;

    /**
     * Reads the start values from the view's current layout params, which must be
     * ConstraintLayout.LayoutParams or the cast throws. They are captured when the object is
     * built, not when the animation starts. They are taken as raw numbers, so a MATCH_PARENT width
     * starts from -1.
     */
    public ResizeAndMoveAnimation(View view,
                                  int toLeftMargin,
                                  int toTopMargin,
                                  int toWidth,
                                  int toHeight,
                                  int duration) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        init(view,
                params.leftMargin, toLeftMargin,
                params.topMargin, toTopMargin,
                params.width, toWidth,
                params.height, toHeight,
                duration);
    }

    /**
     * Takes explicit start and end values, given as from/to pairs in the order left margin, top
     * margin, width, height.
     */
    public ResizeAndMoveAnimation(View view,
                                  int fromLeftMargin,
                                  int toLeftMargin,
                                  int fromTopMargin,
                                  int toTopMargin,
                                  int fromWidth,
                                  int toWidth,
                                  int fromHeight,
                                  int toHeight,
                                  int duration) {
        init(view,
                fromLeftMargin, toLeftMargin,
                fromTopMargin, toTopMargin,
                fromWidth, toWidth,
                fromHeight, toHeight, duration);
    }

    /**
     * Both constructors funnel into this method so the stored fields and the duration, in
     * milliseconds, are set the same way.
     */
    private void init(View view,
                      int fromLeftMargin, int toLeftMargin,
                      int fromTopMargin, int toTopMargin,
                      int fromWidth, int toWidth,
                      int fromHeight, int toHeight,
                      int duration) {
        this.toTopMargin = toTopMargin;
        this.toLeftMargin = toLeftMargin;

        this.toWidth = toWidth;
        this.toHeight = toHeight;

        this.fromWidth = fromWidth;
        this.fromHeight = fromHeight;

        this.fromTopMargin = fromTopMargin;
        this.fromLeftMargin = fromLeftMargin;

        this.view = view;
        setDuration(duration);
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // The view's existing params object is changed in place rather than passed to
        // setLayoutParams. Without the requestLayout call below, the new sizes would not take
        // effect.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
                this.view.getLayoutParams();

        params.width = (int) (fromWidth + (
                toWidth - fromWidth) * interpolatedTime);
        params.height = (int) (fromHeight + (
                toHeight - fromHeight) * interpolatedTime);
        params.leftMargin = (int) (fromLeftMargin + (
                toLeftMargin - fromLeftMargin) * interpolatedTime);
        params.topMargin = (int) (fromTopMargin + (
                toTopMargin - fromTopMargin) * interpolatedTime);

        this.view.requestLayout();
    }
}
