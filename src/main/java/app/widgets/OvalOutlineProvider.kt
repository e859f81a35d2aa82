package app.widgets

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** The outline of an oval that fills the view's bounds. */
class OvalOutlineProvider(private val view: View) : ViewOutlineProvider() {
    override fun getOutline(target: View, outline: Outline) {
        outline.setOval(0, 0, view.width, view.height)
    }
}
