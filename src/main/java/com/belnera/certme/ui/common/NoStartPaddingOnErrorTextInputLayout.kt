package com.belnera.certme.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.belnera.certme.client.R
import com.google.android.material.textfield.TextInputLayout

/**
 * [TextInputLayout] that, whenever an error is set while errors are enabled,
 * removes the start padding of the error view's container and aligns the
 * error text to the start of the view.
 */
class NoStartPaddingOnErrorTextInputLayout(context: Context, set: AttributeSet?) : TextInputLayout(context, set, 0) {

    override fun setError(errorText: CharSequence?) {
        super.setError(errorText)

        // The error TextView is looked up by the Material library's own id, and only while errors
        // are enabled.
        if(isErrorEnabled) {
            val error = findViewById<TextView>(R.id.textinput_error)
            // This relies on the error TextView sitting two levels inside a LinearLayout. Any
            // other parent throws ClassCastException. Top, end and bottom padding are kept.
            with(error.parent.parent as LinearLayout) {
                setPaddingRelative(0, paddingTop, paddingEnd, paddingBottom)
            }
            error.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        }
    }

}
