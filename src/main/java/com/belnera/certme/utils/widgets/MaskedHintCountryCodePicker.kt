/*
 * Keeps the example-number hint of the registered phone field masked. After each country change,
 * each hint setting change and each registration, every match of AppConstants.digitPattern in the
 * hint is replaced with X.
 */
package com.belnera.certme.utils.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import app.base.AppConstants
import com.hbb20.CountryCodePicker

class MaskedHintCountryCodePicker : CountryCodePicker {

    /**
     * Null until registerCarrierNumberEditText runs; updateHint does nothing before then.
     */
    private var hintEditText: EditText? = null

    companion object {
        /**
         * Passed as the defStyleAttr argument of the parent constructor.
         */
        val DEFAULT_VALUE = 0
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        DEFAULT_VALUE
    ) {
        this.setOnCountryChangeListener { updateHint() }
    }

    override fun setHintExampleNumberEnabled(hintExampleNumberEnabled: Boolean) {
        // Masking runs after the super call, so it sees whatever hint the parent has set.
        super.setHintExampleNumberEnabled(hintExampleNumberEnabled)
        updateHint()
    }

    override fun setHintExampleNumberType(hintExampleNumberType: PhoneNumberType) {
        super.setHintExampleNumberType(hintExampleNumberType)
        updateHint()
    }

    public override fun registerCarrierNumberEditText(editText_registeredCarrierNumber: EditText) {
        super.registerCarrierNumberEditText(editText_registeredCarrierNumber)
        hintEditText = editText_registeredCarrierNumber
        updateHint()
    }

    fun updateHint() {
        hintEditText?.let {
            if (it.hint.isNullOrBlank()) {
                return@let
            } else {
                it.hint = it.hint.replace(AppConstants.digitPattern, "X")
            }
        }
    }
}
