/*
 * Lets the user enter a phone number and tick a consent box for video verification, forwarding
 * each change to a view model shared with the activity. The view model's sign request and pending
 * video verification checks pick the cancel label and the navigation step. Phone input, the
 * consent box and the buttons write to the view model, while its loading and UI state LiveData
 * drive the Continue button and checkbox.
 */
package app.ui.verification

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.doOnLayout
import androidx.fragment.app.activityViewModels
import app.language.PhoneInputController
import app.services.LanguageSettings
import app.ui.actions.AppBarAction
import app.ui.actions.AppBarConfig
import app.verification.preparation.LandeRenCallbacks
import app.lanviro.LandeRenEvent
import com.belnera.certme.client.R
import com.belnera.certme.ui.landeren.activities.landeren.LandeRenViewModel
import kotlinx.android.synthetic.main.fragment_video_verification.*

/**
 *  Fragment to let the user input it's phone number for video verification.
 */
class LandeRenFragment : BaseVerificationFragment() {
    /** View model shared with the activity.*/
    private val viewModel by activityViewModels<LandeRenViewModel>()
    /** The fragment's callbacks. */
    private var callbacks: LandeRenCallbacks? = null
    /** Language service to read the language settings. */
    lateinit var languageService: LanguageSettings
    // Created per fragment instance; setup in onViewCreated wires it to this view's widgets.
    private val phoneInputHelper = PhoneInputController()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When a parent fragment exists only it is checked, so callbacks stays null if it doesn't
        // implement LandeRenCallbacks, even if the activity does.
        callbacks = ((parentFragment ?: context) as? LandeRenCallbacks)
    }

    /**
     * Sets up the app bar, the phone number input, the listeners and the observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBar.config = AppBarConfig(
            R.string.label_video_verification_title,
            AppBarAction.NONE,
            true,
        )
        // Shows the cancel label only when there is neither a sign request nor a pending video
        // verification; otherwise shows the back label.
        tvCancel.text =
            getString(
                if (!viewModel.signRequestsService.hasSignRequest() &&
                    !viewModel.pendingLandeRenRepository.hasPendingLandeRen())
                    R.string.label_video_verification_cancel
                else R.string.label_general_back
            )
        // languageService must be assigned before this point or the lateinit read throws; the
        // prefilled number is null until uiState has a value.
        phoneInputHelper.setup(
            requireContext(),
            languageService,
            etPhoneNumber,
            tilPhoneNumber,
            countryCodePicker,
            viewModel.uiState.value?.phoneNumber
        )
        // Deferred until layout so that ivDropdownIndicator.right holds its measured position
        // instead of 0.
        clRoot.doOnLayout {
            adjustPhoneNumberPadding()
        }
        // Returns true in every case; verification state is cleared only when a sign request
        // exists.
        appBar.onBackPressed = {
            if (viewModel.signRequestsService.hasSignRequest()) {
                viewModel.clearVerificationState()
            }
            true
        }
        phoneInputHelper.onPhoneChanged = { phone, isValid ->
            viewModel.onPhoneNumberUpdated(phone, isValid)
        }
        cbUndergoingVideoIdentificationToObtainCertMEeIDConsent.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onVerifiedUpdated(isVerified = isChecked)
        }
        tvCancel.setOnClickListener {
            viewModel.onAction(LandeRenAction.ON_CANCEL_CLICKED)
        }
        btContinue.setOnClickListener {
            viewModel.onAction(LandeRenAction.ON_CONTINUE_CLICKED)
        }
        viewModel.loadingState.observe(viewLifecycleOwner) { isLoading ->
            btContinue.isEnabled = !isLoading
        }
        // Setting isChecked fires the change listener only when the value differs, so this doesn't
        // loop back into onVerifiedUpdated.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            cbUndergoingVideoIdentificationToObtainCertMEeIDConsent.isChecked = uiState.isVerified
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** Moves the phone number text past the country code dropdown indicator. */
    private fun adjustPhoneNumberPadding() {
        // Start padding is the indicator's right edge plus 10dp in pixels, e.g. right 150 at
        // density 2.0 gives 150 + 20 = 170.
        etPhoneNumber.setPadding(
            ivDropdownIndicator.right + android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 10.0f, resources.displayMetrics).toInt(),
            etPhoneNumber.paddingTop,
            etPhoneNumber.paddingEnd,
            etPhoneNumber.paddingBottom,
        )
    }

    /**
     * Notifies the callbacks depending on the sign request and the pending video verification.
     */
    override fun updateNavigation() {
        // With a sign request and no pending verification an Idle event is sent; any other case
        // navigates back, and a null callbacks does nothing.
        if (viewModel.signRequestsService.hasSignRequest()
            && !viewModel.pendingLandeRenRepository.hasPendingLandeRen())
            callbacks?.sendEvent(LandeRenEvent.Idle.INSTANCE)
        else
            callbacks?.navigateBack()
    }

    private companion object {
        const val DEFAULT_INT = 0
    }
}
