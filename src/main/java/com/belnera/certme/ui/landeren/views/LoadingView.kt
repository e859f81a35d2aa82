/*
 * Shows a spinner from the view_loading layout: setLoading(true) makes the view visible and starts
 * the rotate_indefinitely animation, and setLoading(false) hides it with GONE and stops the
 * animation.
 */
package com.belnera.certme.ui.landeren.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.belnera.certme.client.R

class LoadingView : ConstraintLayout {

    /**
     * Loaded only on the first setLoading(true), so a view that is never shown never loads the
     * animation.
     */
    private val spinningAnimationLazy: Lazy<Animation>

    private val spinningAnimation get() = spinningAnimationLazy.value

    fun setLoading(value: Boolean) {
        if (value) {
            visibility = View.VISIBLE
            startAnimation(spinningAnimation)
        } else {
            visibility = View.GONE
            clearAnimation()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Assigned here because the two-argument constructor also ends in this one.
        spinningAnimationLazy = lazy { AnimationUtils.loadAnimation(context, R.anim.rotate_indefinitely) }
        View.inflate(context, R.layout.view_loading, this)
    }
}
