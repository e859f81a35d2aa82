/* The views of layout fragment_video_verification (the phone number step), as the Kotlin Android Extensions would have made them. */
package kotlinx.android.synthetic.main.fragment_video_verification

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.belnera.certme.client.R
import com.belnera.certme.ui.common.NoStartPaddingOnErrorTextInputLayout
import com.belnera.certme.ui.common.appbar.AppBar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.hbb20.CountryCodePicker

/**
 * Each getter calls requireView(), so it throws IllegalStateException while the fragment has no
 * view: before onCreateView returns one or after it is destroyed.
 */
val Fragment.appBar: AppBar
    get() = requireView().findViewById(R.id.appBar)

/**
 * The OTP layout's package declares Fragment.clRoot and Fragment.btContinue too, so a file that
 * imports both packages must alias one of them.
 */
val Fragment.clRoot: ConstraintLayout
    get() = requireView().findViewById(R.id.clRoot)

val Fragment.tvCancel: TextView
    get() = requireView().findViewById(R.id.tvCancel)

val Fragment.etPhoneNumber: TextInputEditText
    get() = requireView().findViewById(R.id.etPhoneNumber)

/**
 * The lookup is cast to NoStartPaddingOnErrorTextInputLayout, so the layout must use that class
 * for this id or reading throws ClassCastException.
 */
val Fragment.tilPhoneNumber: NoStartPaddingOnErrorTextInputLayout
    get() = requireView().findViewById(R.id.tilPhoneNumber)

val Fragment.countryCodePicker: CountryCodePicker
    get() = requireView().findViewById(R.id.countryCodePicker)

val Fragment.ivDropdownIndicator: ImageView
    get() = requireView().findViewById(R.id.ivDropdownIndicator)

/**
 * The property copies the id's name exactly, like every getter here.
 */
val Fragment.cbUndergoingVideoIdentificationToObtainCertMEeIDConsent: CheckBox
    get() = requireView().findViewById(R.id.cbUndergoingVideoIdentificationToObtainCertMEeIDConsent)

val Fragment.btContinue: MaterialButton
    get() = requireView().findViewById(R.id.btContinue)
