package app.language;

import android.content.Context;

import app.services.LanguageSettings;

import com.belnera.certme.ui.common.NoStartPaddingOnErrorTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

import kotlin.jvm.functions.Function2;

import rf.e_2;
import rf.i_2;

import kotlin.Unit;

public final class PhoneInputController {
    public Function2<? super String, ? super Boolean, Unit> onPhoneChanged = DefaultPhoneCallback.instance;

    public final void setup(Context context, LanguageSettings languageSettings, TextInputEditText phoneNumberEditText, NoStartPaddingOnErrorTextInputLayout phoneNumberOutlinedTextLayout, CountryCodePicker countryCodePicker, String phoneToSet) {
        final e_2 phoneNumberUtil = e_2.a(context);
        countryCodePicker.o(phoneNumberEditText);
        countryCodePicker.setAutoDetectedCountry(true);
        // "ro" is preferred and the default; the current language code then picks the country
        // through c.
        countryCodePicker.setCountryPreference("ro");
        countryCodePicker.setDefaultCountryUsingNameCode("ro");
        countryCodePicker.c(CountryCodePicker.h_2.forCountryNameCode(languageSettings.getCurrentLanguage().getCode()));
        phoneNumberEditText.addTextChangedListener(new PhoneNumberWatcher(countryCodePicker, phoneNumberUtil, phoneNumberOutlinedTextLayout, context, this));
        if (phoneToSet != null) {
            // The country code and the national part of the parsed phoneToSet fill the picker and
            // field.
            i_2 phoneNumber = phoneNumberUtil.t(phoneToSet, null);
            countryCodePicker.setCountryForPhoneCode(phoneNumber.c);
            // The watcher is already attached, so this text is checked and reported like typed
            // input.
            phoneNumberEditText.setText(String.valueOf(phoneNumber.d));
        }
    }
}
