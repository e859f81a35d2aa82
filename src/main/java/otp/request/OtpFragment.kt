/*
 * Shows a notification step that asks for a numeric one-time code whose length comes from the
 * notification's input. That length sets the number of boxes in the entry view, its autofill hints
 * and the regex that enables Continue. Continue sends the typed code to the view model's
 * doUserVerificationOTP and then closes the step. A close event from the view model also closes
 * it. On close, ackData takes the view model's takeAnswer result, or the field text when that is
 * null. While the step is resumed, the activity is held in portrait.
 */
package otp.request

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Preconditions
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.verification.fragments.BaseNotificationFragment
import app.verification.fragments.doOnApplyInsets
import com.belnera.certme.client.R
import com.belnera.certme.ui.landeren.fragments.wellevex.otpinputrequest.OTPInputRequestNotificationViewModel
import kotlinx.android.synthetic.main.fragment_otp_input_request_notification.*
import uistate.VideoVerificationUiState
import util.KeyboardUtils

@SuppressLint("DefaultLocale")
class OtpFragment : BaseNotificationFragment() {

    private val viewModel: OTPInputRequestNotificationViewModel by activityViewModels()

    /**
     * The activity's requested orientation, captured in onResume so that onPause can restore it.
     */
    private var savedOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    /**
     * Read once, on first use. For example, a 6-character input gives 6 boxes.
     */
    private val inputLength by lazy { notification.input.length }
    /**
     * Matches exactly inputLength digits; with inputLength 6 the pattern becomes ^\d{6}$.
     */
    private val otpPattern by lazy { String.format("^\\d{%d}$", inputLength).toRegex() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_otp_input_request_notification, container, false)
    }

    override fun onPause() {
        super.onPause()
        requireActivity().requestedOrientation = savedOrientation
    }

    // Locks the screen to portrait while shown; the previous orientation is restored in onPause
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onResume() {
        super.onResume()
        val activity = requireActivity()
        savedOrientation = activity.requestedOrientation
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onStart() {
        super.onStart()
        // Clears any code left from an earlier visit, so the field starts empty each time the step
        // becomes visible.
        pvOTP.text?.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pvOTP.setInputType(android.text.InputType.TYPE_CLASS_NUMBER)
        pvOTP.setItemCount(inputLength)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Hints run from smsOTPCode1 to smsOTPCodeN, one per box. The range check throws
            // IllegalArgumentException if inputLength exceeds 8.
            pvOTP.setAutofillHints(*((1..inputLength).map { position ->
                // Checks that the position lies within 1..8
                Preconditions.checkArgumentInRange(position, 1, 8, "characterPosition")
                ("smsOTPCode" + position).intern()
            })
                .toTypedArray())
        }
        pvOTP.setOnClickListener {
            KeyboardUtils.showKeyboard(requireActivity(), it)
        }
        KeyboardUtils.showKeyboard(requireActivity(), pvOTP)

        // The pair's first value becomes the top padding and its second the bottom padding.
        clRoot.doOnApplyInsets {
            processInsets(it.first, it.second)
        }

        pvOTP.doOnTextChanged { text, _, _, _ ->
            val normalizedText = text?.trim()?.toString()

            // With inputLength 6, "12345" leaves Continue disabled and "123456" enables it.
            // Trimming first lets surrounding whitespace pass the check.
            btContinue.isEnabled = normalizedText != null && otpPattern.matches(normalizedText)
        }
        atvRetryWithDifferentNumber.setOnClickListener {
            onRetryClicked()
        }
        btContinue.setOnClickListener {
            onContinueClicked()
        }

        // Observers are tied to the view's lifecycle, so they stop when the view is destroyed.
        viewModel.closeEvent.observe(viewLifecycleOwner, Observer {
            dismiss()
        })
        viewModel.retryEvent.observe(viewLifecycleOwner, Observer {
            atvRetryWithDifferentNumber.isEnabled = true
        })
        viewModel.state.observe(viewLifecycleOwner, Observer<VideoVerificationUiState> { uiState ->
            val isLoading = uiState is VideoVerificationUiState.Idle
            if (isLoading) {
                pbWaiting.visibility = View.VISIBLE
                atvMessage.visibility = View.INVISIBLE
            } else {
                pbWaiting.visibility = View.GONE
                atvMessage.visibility = View.VISIBLE
            }
        })
    }

    private fun onContinueClicked() {
        // A null text becomes "", so the view model always receives a string.
        pvOTP.text?.toString().orEmpty().let { otp ->
                viewModel.doUserVerificationOTP(otp)
                dismiss()
        }
    }

    /** Answers the request with the code in the field, or the second action (see the view model), and closes the step. */
    private fun dismiss() {
        ackData = viewModel.takeAnswer() ?: pvOTP.text.toString()
        finish()
    }

    private fun onRetryClicked() {
        viewModel.retry()
    }

    private fun processInsets(top: Int, bottom: Int) {
        // Only the top and bottom padding change; the left and right padding are kept.
        clRoot.setPadding(clRoot.paddingLeft, top, clRoot.paddingRight, bottom)
    }
}
