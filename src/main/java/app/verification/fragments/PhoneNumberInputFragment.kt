/*
 * Notification step that asks the user for a phone number and answers with it. When the view is
 * created, it sets up PhoneInputController with the edit text, its input layout and the country
 * picker, and it shows the keyboard. The primary button is shown only while the controller reports
 * a valid number. Tapping it puts the picker's full number into ackData and finishes.
 */
package app.verification.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.language.PhoneInputController
import app.services.LanguageSettings
import com.belnera.certme.client.R
import com.belnera.certme.ui.common.NoStartPaddingOnErrorTextInputLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.hbb20.CountryCodePicker
import util.KeyboardUtils

@Suppress("TooManyFunctions")
class PhoneNumberInputFragment : BaseNotificationFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_phone_number_input_request_notification, container, false)
    }

    override fun onStart() {
        super.onStart()

        // This runs on every start, so returning to the screen always begins with an empty field.
        requireView().findViewById<TextInputEditText>(R.id.etPhoneNumber).text?.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        KeyboardUtils.showKeyboard(
            activity = requireActivity(),
            view = requireView().findViewById<TextInputEditText>(R.id.etPhoneNumber)
        )
        // languageService must be assigned before this point, because an unset lateinit throws
        // here. No initial number is filled in.
        setupPhoneInput(
            context = requireContext(),
            languageSettings = languageService,
            editText = requireView().findViewById(R.id.etPhoneNumber),
            inputLayout = requireView().findViewById(R.id.tilPhoneNumber),
            countryCode = requireView().findViewById(R.id.countryCodePicker),
            initialE164 = null
        )

        requireView().findViewById<ConstraintLayout>(R.id.clRoot).doOnApplyInsets(
            ImeListener(this)
        )

        inputHelper.onPhoneChanged = { _, isValid ->
            requireView().findViewById<MaterialButton>(R.id.btPrimaryAction).visibility = if (isValid) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // The primary action answers the request with the full number and closes the step.
        requireView().findViewById<MaterialButton>(R.id.btPrimaryAction).setOnClickListener {
            // The number carries the country code with a leading plus, for example +44 followed by
            // the local digits.
            ackData = requireView().findViewById<CountryCodePicker>(R.id.countryCodePicker).fullNumberWithPlus
            finish()
        }
    }

    lateinit var languageService: LanguageSettings

    private val inputHelper = PhoneInputController()

    /**
     * Public wrapper that passes every argument unchanged to the controller's setup.
     */
    fun setupPhoneInput(
        context: Context,
        languageSettings: LanguageSettings,
        editText: TextInputEditText,
        inputLayout: NoStartPaddingOnErrorTextInputLayout,
        countryCode: CountryCodePicker,
        initialE164: String?
    ) = inputHelper.setup(context, languageSettings, editText, inputLayout, countryCode, initialE164)
}
