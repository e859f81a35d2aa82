/*
 * Compound view that inflates its own layout into itself and shows a language's flag image and
 * name. Each time language is assigned, the injected mapper resolves that language to a drawable
 * and a string resource, and both views are updated at once.
 */
package com.belnera.certme.ui.onboarding.welcome.parts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.belnera.certme.client.R
import com.belnera.certme.data.models.Language
import javax.inject.Inject
import app.language2.LanguageResourceMapper
import app.ui.language.ChangeLanguageButtonBase

class ChangeLanguageButton(context: Context, attrs: AttributeSet) : ChangeLanguageButtonBase(context, attrs) {

    /**
     * Must be injected before language is first assigned, because the setter reads it and an
     * uninitialised lateinit property throws.
     */
    @set:Inject
    lateinit var languageUIService: LanguageResourceMapper

    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * The DEFAULT initializer does not run this setter, so the flag and name keep their layout
     * contents until language is first assigned.
     */
    var language: Language = Language.DEFAULT
        set(value) {
            field = value
            val info = languageUIService.mapLanguage(value)
            (findView(R.id.ivFlag) as ImageView).setImageResource(info.drawableResource)
            (findView(R.id.tvLanguageName) as TextView).setText(info.stringResource)
        }

    init {
        inflate(context, R.layout.layout_change_language_button, this)
    }

    fun findView(id: Int): View? {
        val cachedView = viewCache[id]
        if (cachedView != null)
            return cachedView

        val foundView: View? = findViewById(id)
        if (foundView != null)
            viewCache[id] = foundView

        return foundView
    }

}
