/*
 * Provides a compound view with a positive and a negative material button, inflated from
 * layout_two_buttons into the layout itself. The enabled flags and the button labels are held in
 * fields. Every change to them goes through updateButtons, which copies the flags and the config's
 * accept and reject labels onto the two buttons. A click on either button passes its Polarity to
 * whichever callback is in onButtonClick at that moment. All button lookups go through an
 * id-to-view cache kept per instance.
 */
package com.belnera.certme.ui.common.twobuttonslayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.reply.DefaultFeedbackLabels
import app.reply.FeedbackLabels
import app.reply.Polarity
import com.belnera.certme.client.R
import com.google.android.material.button.MaterialButton

class TwoButtonsLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * This map must be declared before the init block, because property initializers and init run
     * in source order and init already looks buttons up through it.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Setting this flag overwrites both per-button flags, so an earlier setPositiveButtonEnabled
     * or setNegativeButtonEnabled call is lost.
     */
    var areButtonsEnabled = true
        set(value) {
            field = value
            setPositiveButtonEnabled(field)
            setNegativeButtonEnabled(field)
            updateButtons(shouldInvalidate = true)
        }

    var onButtonClick: ((Polarity) -> Unit) = {}
        set(value) {
            field = value
        }


    var config: FeedbackLabels = DefaultFeedbackLabels()
        set(value) {
            field = value
            updateButtons(shouldInvalidate = true)
        }

    /**
     * Both flags start as true, copied from the initial value of areButtonsEnabled, before init
     * first applies them.
     */
    private var positiveButtonEnabled = areButtonsEnabled

    private var negativeButtonEnabled = areButtonsEnabled

    init {
        val inflater = LayoutInflater.from(context)

        inflater.inflate(R.layout.layout_two_buttons, this)

        // Preset defaults
        updateButtons()

        // Setup click listeners
        findCachedView<MaterialButton>(R.id.btPositive).setOnClickListener {
            onButtonClick.invoke(Polarity.POSITIVE)
        }

        findCachedView<MaterialButton>(R.id.btNegative).setOnClickListener {
            onButtonClick.invoke(Polarity.NEGATIVE)
        }
    }

    fun setPositiveButtonEnabled(enabled: Boolean) {
        positiveButtonEnabled = enabled
        updateButtons(shouldInvalidate = true)
    }

    fun setNegativeButtonEnabled(enabled: Boolean) {
        negativeButtonEnabled = enabled
        updateButtons(shouldInvalidate = true)
    }

    private fun updateButtons(shouldInvalidate: Boolean = false) {
        findCachedView<MaterialButton>(R.id.btPositive).isEnabled = positiveButtonEnabled
        findCachedView<MaterialButton>(R.id.btNegative).isEnabled = negativeButtonEnabled

        findCachedView<MaterialButton>(R.id.btPositive).setText(config.acceptLabel)
        findCachedView<MaterialButton>(R.id.btNegative).setText(config.rejectLabel)

        if (shouldInvalidate) {
            invalidate()
        }
    }


    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(id: Int): T {
        // Cache found views by id; missing views are not cached
        var view: View? = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        // The cast is unchecked, so the type argument at each call site must match the real view
        // type for that id.
        return view as T
    }
}
