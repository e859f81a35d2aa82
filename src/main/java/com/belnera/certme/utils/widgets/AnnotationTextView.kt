/*
 * Styles the text from its Annotation spans. An annotation with key font and value bold gets a
 * typeface span using the montserrat_bold font. An annotation with key click gets the span stored
 * in clickHandlers under the annotation's value. applyAnnotations first runs after inflation, when
 * clickHandlers is still empty, so click spans appear only if handlers are added and
 * applyAnnotations is called again.
 */
package com.belnera.certme.utils.widgets

import android.content.Context
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import span.ColorClickableSpan as ClickSpan
import app.widgets.CustomTypefaceSpan
import com.belnera.certme.client.R

class AnnotationTextView : AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    /**
     * Keyed by the annotation value; a click annotation with no entry gets no span.
     */
    val clickHandlers = HashMap<String, ClickSpan>()

    fun applyAnnotations() {
        // A SpannedString cannot take new spans, so it is copied into a SpannableString. Any other
        // Spannable text is changed in place, and any other text is copied into a SpannableString.
        val spannedString = if (text is SpannedString) text as SpannedString else SpannedString(text)
        val spannable = if (text is Spannable) text as Spannable else SpannableString(text)

        for (annotation in spannedString.getSpans(0, spannedString.length, Annotation::class.java)) {
            when (annotation.key) {
                "font" -> if (annotation.value == "bold") {
                    // If the font can't be loaded, the method returns at once. It skips later
                    // annotations and never sets the text or the movement method.
                    val typeface = ResourcesCompat.getFont(context, R.font.montserrat_bold) ?: return
                    spannable.setSpan(
                        CustomTypefaceSpan(typeface),
                        spannedString.getSpanStart(annotation),
                        spannedString.getSpanEnd(annotation),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                "click" -> {
                    clickHandlers[annotation.value]?.let {
                        spannable.setSpan(
                            it,
                            spannedString.getSpanStart(annotation),
                            spannedString.getSpanEnd(annotation),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        }

        text = spannable
        // LinkMovementMethod passes taps on the text to its clickable spans.
        movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        try {
            applyAnnotations()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
