/*
 * Draws a top bar with a back button, a title and one action button, all taken from an inflated
 * layout that subclasses may replace. An AppBarConfig decides which of these show and what the
 * action button displays, and assigning a new config reapplies it and redraws. The two click
 * handlers are held as replaceable functions that are read at click time. After each config is
 * applied, button labels that would run into the title are cleared once the bar's positions are
 * known.
 */
package com.belnera.certme.ui.common.appbar

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.ui.actions.AppBarAction
import app.ui.actions.AppBarConfig
import app.ui.actions.DefaultAppBarConfig
import com.belnera.certme.client.R
import com.google.android.material.button.MaterialButton

open class AppBar : ConstraintLayout {

    /**
     * Maps a view id to the view found for it, so a found view is looked up in the hierarchy only
     * once; ids that are not found are searched again on each call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * JvmName renames the generated setters so they do not clash on the JVM with the explicit
     * setOnBackPressed and similar functions below, which take the same argument types.
     */
    @set:JvmName("assignOnBackPressed")
    var onBackPressed: () -> Unit = NoOpBackPressedAction

    @set:JvmName("assignOnActionPressed")
    var onActionPressed: () -> Unit = NoOpActionPressedAction

    /**
     * Set to enable/disable the action button.
     *
     * Changing this does not trigger [applyConfig]
     */
    @set:JvmName("assignActionIsEnabled")
    var actionIsEnabled = true
        set(value) {
            field = value
            // Only the enabled state changes here; the button's visibility and text stay as
            // applyConfig left them.
            findCachedView<MaterialButton>(R.id.btAction)!!.isEnabled = value
        }

    /**
     * Changing this will trigger [applyConfig]
     */
    @set:JvmName("assignConfig")
    var config: AppBarConfig = DefaultAppBarConfig()
        set(value) {
            field = value
            // Passing true asks for a redraw, unlike the constructor, which applies the first
            // config before the view is shown.
            applyConfig(true)
        }

    constructor(context: Context, set: AttributeSet?) : this(context, set, DEFAULT_STYLE)

    constructor(context: Context, set: AttributeSet?, defaultStyle: Int) : super(context, set, defaultStyle) {
        // The layout must be inflated first, since applyConfig and the listeners below look up its
        // views and the non-null assertions fail if those views are missing.
        inflateLayout()
        applyConfig(invalidateView = false)
        // The listeners read the properties on each click, so handlers assigned later replace the
        // no-op defaults without registering again.
        findCachedView<MaterialButton>(R.id.btBack)!!.setOnClickListener { onBackPressed() }
        findCachedView<MaterialButton>(R.id.btAction)!!.setOnClickListener { onActionPressed() }
    }

    /* The setters under the call form that the screens use. */

    fun setOnBackPressed(onBackPressedAction: () -> Unit) {
        onBackPressed = onBackPressedAction
    }

    fun setOnActionPressed(onActionPressedAction: () -> Unit) {
        onActionPressed = onActionPressedAction
    }

    fun setActionIsEnabled(enabled: Boolean) {
        actionIsEnabled = enabled
    }

    fun setConfig(value: AppBarConfig) {
        config = value
    }

    fun applyConfig(invalidateView: Boolean) {
        // Configure action button
        when (config.action) {
            // UPDATE shows the button with the update label and an icon on its end side, and NONE
            // hides it; any other action leaves the button as it was.
            AppBarAction.UPDATE -> {
                findCachedView<MaterialButton>(R.id.btAction)!!.apply {
                    visibility = View.VISIBLE
                    text = this@AppBar.context.getString(R.string.label_general_update)
                }

                findCachedView<TextView>(R.id.btAction)!!.apply {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null,
                        ContextCompat.getDrawable(this@AppBar.context, R.drawable.ic_update),
                        null
                    )
                }
            }
            AppBarAction.NONE -> findCachedView<MaterialButton>(R.id.btAction)!!.visibility = View.GONE
            else -> { }
        }

        // Configure title
        val titleResId = config.titleResId
        if(titleResId != null) {
            findCachedView<TextView>(R.id.tvAppBarTitle)!!.apply {
                visibility = View.VISIBLE
                // Lets a title that is too long for its space be scrolled instead of only being
                // cut off.
                movementMethod = ScrollingMovementMethod()
                setText(titleResId)
            }
        }
        else findCachedView<TextView>(R.id.tvAppBarTitle)!!.visibility = View.GONE

        // Configure back button
        findCachedView<MaterialButton>(R.id.btBack)!!.visibility = if(config.hasBackButton) View.VISIBLE else View.GONE

        // Check if view needs to be redrawn
        if(invalidateView) {
            invalidate()
        }

        // Hide the text of buttons that overlap the title
        if(ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            // Positions are only valid once the bar has been laid out with no layout pending;
            // otherwise the check waits for the next layout pass.
            hideOverlappingButtonText(this)
        }
        else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing itself first makes the listener run only once, so repeated
                    // applyConfig calls before layout do not leave checks running on every later
                    // layout.
                    v.removeOnLayoutChangeListener(this)
                    hideOverlappingButtonText(this@AppBar)
                }
            })
        }
    }

    /**
     * Tries to find a view in the cache or on the layout.
     * If found it is added to the cache.
     */
    open fun <T : View> findCachedView(id: Int): T? {
        @Suppress("UNCHECKED_CAST")
        var view = viewCache[id] as T?
        if(view == null) {
            // A null result is not cached, so a view added later under the same id can still be
            // found.
            view = findViewById(id)
            if(view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    open fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_app_bar, this)
    }

    companion object {
        /**
         * Zero passes no default style attribute to the view.
         */
        const val DEFAULT_STYLE = 0

        fun hideOverlappingButtonText(appBar: AppBar) {
            appBar.apply {
                val title = findCachedView<TextView>(R.id.tvAppBarTitle)!!
                if(title.visibility == View.VISIBLE) {
                    val back = findCachedView<MaterialButton>(R.id.btBack)!!
                    // Example: a back button ending at x=120 and a title starting at x=100
                    // overlap, so the back label is cleared.
                    if(back.visibility == View.VISIBLE && title.left <= back.right) {
                        back.text = ""
                    }
                    val action = findCachedView<MaterialButton>(R.id.btAction)!!
                    // Mirrors the back check on the other side: when the title's right edge
                    // reaches the action button's left edge, the action label is cleared.
                    if(action.visibility == View.VISIBLE && title.right >= action.left) {
                        action.text = ""
                    }
                }
            }
        }
    }

}
