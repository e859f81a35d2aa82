/*
 * Loads an animation resource for a view and listens to it. The view is made visible when the
 * animation starts and invisible when it ends. Optional onStart and onCompletion callbacks run
 * after those visibility changes.
 */
package eu.wellevex.sdklite.video.ui.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import lombok.Data;

@Data
public class RunnableAnimation implements Animation.AnimationListener {

    private final View view;
    private final Animation animation;
    private Runnable onStart;
    private Runnable onCompletion;

    /**
     * Same as the three-argument constructor, with no completion callback.
     */
    public RunnableAnimation(View view, int animationResource) {
        this(view, animationResource, null);
    }

    public RunnableAnimation(View view, int animationResource, Runnable onCompletion) {
        this.view = view;

        // Registering this object as the listener is what routes the start and end events to the
        // visibility changes and callbacks below.
        animation = AnimationUtils.loadAnimation(view.getContext(), animationResource);
        animation.setAnimationListener(this);

        this.onCompletion = onCompletion;
    }

    public void start() {
        view.startAnimation(animation);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Visibility is set before onStart runs, so a view that begins hidden is shown for the
        // whole animation.
        view.setVisibility(View.VISIBLE);

        if (onStart != null) {
            onStart.run();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view always ends up INVISIBLE, whatever the animation's last frame looks like.
        view.setVisibility(View.INVISIBLE);

        if (onCompletion != null) {
            onCompletion.run();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
