/*
 * Makes a container larger than the size its parent offers, so that its children keep the back
 * camera's preview aspect ratio. It then shifts each child back by half of that extra size.
 * onMeasure stores the extra width or height in two fields, and onLayout, which runs after it,
 * reads them. If there is no preview data, nothing extra is added.
 */
package eu.wellevex.sdklite.video.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import eu.wellevex.sdklite.video.camera.CameraHelper

internal class AdaptableContainerSurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Extra width beyond what the parent offered, as set by onMeasure. It can be negative when the
     * parent is already longer on this axis than the preview ratio requires.
     */
    private var measureWidth = 0
    private var measureHeight = 0

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val view = getChildAt(i) ?: continue
            // Each child gets half the extra size beyond every edge, so it stays centred on the
            // area the parent gave.
            view.layout(
                -measureWidth / 2,
                -measureHeight / 2,
                r - l - measureWidth / 2,
                b - t - measureHeight / 2
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // These are reset first, so that missing camera data or a matching ratio leaves no stale
        // value from an earlier pass.
        measureWidth = 0
        measureHeight = 0
        val parentWidth = View.resolveSize(suggestedMinimumWidth, widthMeasureSpec)
        val parentHeight = View.resolveSize(suggestedMinimumHeight, heightMeasureSpec)
        CameraHelper.getCameraData(CameraHelper.Side.BACK)?.previewSize?.let {
            val pw = parentWidth.toFloat()
            val ph = parentHeight.toFloat()
            if (pw / ph != it.width.toFloat() / it.height.toFloat()) {
                if (pw / ph > 1F) {
                    // For landscape, the extra height is pw/ratio − ph. For example, 1000x500 with
                    // a 1920x1080 preview gives (1000 − 888.9)/1.778 ≈ 62, so the view measures
                    // 1000x562.
                    measureHeight = ((pw - ph * (it.width.toFloat() / it.height.toFloat())) / (it.width.toFloat() / it.height.toFloat())).toInt()
                } else if (pw / ph < 1F) {
                    // For portrait, the target width is ph/ratio. For example, 500x1000 with the
                    // same preview gives an extra of about 62.
                    measureWidth = ((ph - pw * (it.width.toFloat() / it.height.toFloat())) / (it.width.toFloat() / it.height.toFloat())).toInt()
                } else {
                    measureHeight = ((pw - ph * (it.width.toFloat() / it.height.toFloat())) / (it.width.toFloat() / it.height.toFloat())).toInt()
                    measureWidth = ((ph - pw * (it.width.toFloat() / it.height.toFloat())) / (it.width.toFloat() / it.height.toFloat())).toInt()
                }
            }
        }
        setMeasuredDimension(parentWidth + measureWidth, parentHeight + measureHeight)
    }
}
