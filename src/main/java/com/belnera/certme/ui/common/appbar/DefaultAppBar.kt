/*
 * The same bar as AppBar, but its views come from a different layout resource, which is inflated
 * in place of the base layout during construction.
 */
package com.belnera.certme.ui.common.appbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.belnera.certme.client.R

class DefaultAppBar : AppBar {

    constructor(context: Context, set: AttributeSet?) : this(context, set, DEFAULT_STYLE)

    constructor(context: Context, set: AttributeSet?, defaultStyle: Int) : super(context, set, defaultStyle)

    override fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_app_bar_default, this)
    }

}
