/*
 * Wires a phone field to a country code picker. It sets the picker's preferred and default
 * country, puts the picker's language in line with the app's current language, and attaches a
 * PhoneNumberWatcher that validates each edit and reports it through onPhoneChanged. An optional
 * stored number then pre-fills both the country and the national digits.
 */
package app.language;

import android.content.Context;

import app.services.LanguageSettings;

import com.belnera.certme.ui.common.NoStartPaddingOnErrorTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

import kotlin.jvm.functions.Function2;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import kotlin.Unit;

public final class PhoneInputController {
    /**
     * This no-op default means the watcher can invoke the callback before any caller assigns one.
     */
    public Function2<? super String, ? super Boolean, Unit> onPhoneChanged = DefaultPhoneCallback.instance;

    public final void setup(Context context, LanguageSettings languageSettings, TextInputEditText phoneNumberEditText, NoStartPaddingOnErrorTextInputLayout phoneNumberOutlinedTextLayout, CountryCodePicker countryCodePicker, String phoneToSet) {
        final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.createInstance(context);
        countryCodePicker.registerCarrierNumberEditText(phoneNumberEditText);
        countryCodePicker.setAutoDetectedCountry(true);
        countryCodePicker.setCountryPreference("ro");
        countryCodePicker.setDefaultCountryUsingNameCode("ro");
        // The picker's display language follows the code of the app's current language.
        countryCodePicker.changeDefaultLanguage(CountryCodePicker.Language.forCountryNameCode(languageSettings.getCurrentLanguage().getCode()));
        phoneNumberEditText.addTextChangedListener(new PhoneNumberWatcher(countryCodePicker, phoneNumberUtil, phoneNumberOutlinedTextLayout, context, this));
        // A null phoneToSet, or one that fails to parse, leaves the field empty.
        if (phoneToSet != null) {
            Phonenumber.PhoneNumber phoneNumber = parse(phoneNumberUtil, phoneToSet);
            if (phoneNumber != null) {
                // The country is set before the text so the national digits are read under the
                // stored number's calling code.
                countryCodePicker.setCountryForPhoneCode(phoneNumber.getCountryCode());
                phoneNumberEditText.setText(String.valueOf(phoneNumber.getNationalNumber()));
            }
        }
    }

    /** The stored number was valid when it was stored; it parses again, or the field stays empty. */
    private static Phonenumber.PhoneNumber parse(PhoneNumberUtil util, String phone) {
        try {
            // With a null region, only numbers written in international form with a leading plus
            // parse.
            return util.parse(phone, null);
        } catch (io.michaelrocks.libphonenumber.android.NumberParseException e) {
            return null;
        }
    }
}
