/*
 * Validates the phone field after each edit. It first checks the picker's own validity; failing
 * that, it tries the raw text as a full international number and, if that is valid, hands it to
 * the picker and stops. Otherwise it shows or clears an error on the layout and reports the
 * picker's full number with a plus and the validity flag to the controller's onPhoneChanged.
 */
package app.language;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.belnera.certme.client.R;
import com.belnera.certme.ui.common.NoStartPaddingOnErrorTextInputLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import kotlin.jvm.functions.Function2;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

public final class PhoneNumberWatcher implements TextWatcher {

    public final CountryCodePicker picker;

    public final PhoneNumberUtil phoneUtil;

    public final TextInputLayout inputLayout;

    public final Context context;

    public final PhoneInputController controller;

    public PhoneNumberWatcher(CountryCodePicker picker, PhoneNumberUtil phoneUtil, NoStartPaddingOnErrorTextInputLayout inputLayout, Context context, PhoneInputController controller) {
        this.picker = picker;
        this.phoneUtil = phoneUtil;
        this.inputLayout = inputLayout;
        this.context = context;
        this.controller = controller;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String phone = String.valueOf(editable);
        boolean isValid = picker.isValidFullNumber();
        if (!isValid) {
            try {
                // keeps the catch below legal where parse declares no checked exception
                if (false) {
                    throw (NumberParseException) null;
                }
                // When the raw text parses as a valid number, the picker takes it and the method
                // returns early, so this pass neither updates the error nor calls the callback.
                if (phoneUtil.isValidNumber(phoneUtil.parse(phone, null))) {
                    picker.setFullNumber(phone);
                    return;
                }
            } catch (NumberParseException e) {
                e.printStackTrace();
            }
        }
        // An empty field shows no error even though it is invalid.
        if (!isValid && phone.length() > 0) {
            inputLayout.setErrorEnabled(true);
            inputLayout.setError(context.getString(R.string.label_video_verification_invalid_phone_number));
        } else {
            inputLayout.setErrorEnabled(false);
            inputLayout.setError(null);
        }
        // The callback is read from the controller on each edit, so reassigning onPhoneChanged
        // takes effect without re-registering the watcher.
        Function2 function2 = controller.onPhoneChanged;
        String fullNumberWithPlus = picker.getFullNumberWithPlus();
        function2.invoke(fullNumberWithPlus, isValid);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {

    }

}
