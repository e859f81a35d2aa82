/*
 * Gives the image view an outline from OvalOutlineProvider but leaves clipping to that outline
 * off, so the image itself is drawn uncut.
 */
package com.belnera.certme.utils.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.widgets.OvalOutlineProvider

class OvalOutlineImageView : AppCompatImageView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    init {
        outlineProvider = OvalOutlineProvider(this)
        clipToOutline = false
    }
}
