/* The views of layout fragment_otp_input_request_notification (the OTP step of the video call), as the Kotlin Android Extensions would have made them. */
package kotlinx.android.synthetic.main.fragment_otp_input_request_notification

import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.belnera.certme.client.R
import com.belnera.certme.utils.widgets.AnnotationTextView
import com.chaos.view.PinView
import com.google.android.material.button.MaterialButton

val Fragment.clRoot: ConstraintLayout
    get() = requireView().findViewById(R.id.clRoot)

val Fragment.pvOTP: PinView
    get() = requireView().findViewById(R.id.pvOTP)

val Fragment.btContinue: MaterialButton
    get() = requireView().findViewById(R.id.btContinue)

val Fragment.atvRetryWithDifferentNumber: AnnotationTextView
    get() = requireView().findViewById(R.id.atvRetryWithDifferentNumber)

val Fragment.pbWaiting: ProgressBar
    get() = requireView().findViewById(R.id.pbWaiting)

val Fragment.atvMessage: AnnotationTextView
    get() = requireView().findViewById(R.id.atvMessage)
