package span

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat

/** A link in a text: drawn in the colour given, without underline; a tap runs the action. */
class ColorClickableSpan(
    private val context: Context,
    private val colorRes: Int,
    private val clickAction: () -> Any?,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        clickAction()
    }

    override fun updateDrawState(paint: TextPaint) {
        paint.color = ContextCompat.getColor(context, colorRes)
        paint.isUnderlineText = false
    }
}
