package decorations

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration

/** Draws the drawable as a divider between the items of a vertical list. */
class DividerDecoration(context: Context, drawableRes: Int) : DividerItemDecoration(context, VERTICAL) {
    init {
        ContextCompat.getDrawable(context, drawableRes)?.let { setDrawable(it) }
    }
}
