/*
 * Shows a verification failure screen whose texts and button actions depend on an error type read
 * once from the fragment arguments. onViewCreated fills the views for that type and, for process
 * failures and operator rejections, takes the message from the error held in the shared view
 * model's verification state. It then wires the buttons either to the navigator found in onAttach
 * or to view model calls. All view lookups go through findCachedView, whose map lives from view
 * creation until onDestroyView. While the view exists, back presses are swallowed, and a
 * successful loading state that carries an Intent starts it.
 */
package app.zenbeto

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import com.belnera.certme.client.R
import com.belnera.certme.data.models.LandeRenErrorType
import com.belnera.certme.ui.landeren.activities.landeren.LandeRenViewModel
import com.google.android.material.button.MaterialButton
import errors.ApiErrorException
import errors.VideoIdException
import app.verification.service.VerificationState
import app.landeren.preparation.VerificationFlowListener

class LandeRenFragment : BaseLandeRenFailedFragment() {
    /**
     * Scoped to the host activity, so the verification state and loading state read here are the
     * ones the activity's other screens share.
     */
    private val viewModel: LandeRenViewModel by activityViewModels()

    /**
     * Stays null when neither the parent fragment nor the context implements the navigator; every
     * listener?. call then does nothing.
     */
    private var listener: VerificationFailedNavigator? = null
    /**
     * If arguments exist but lack the key, getInt returns 0 rather than DEFAULT.code, so the
     * fallback only applies when arguments is null.
     */
    private val errorType: LandeRenErrorType by lazy {
        val code = (arguments?.getInt("POST_FAILURE_FEEDBACK_REASON") ?: LandeRenErrorType.DEFAULT.code)
        LandeRenErrorType.fromCode(code)
    }
    /**
     * Maps each view id to its looked-up view so that repeated findCachedView calls for the same
     * id skip findViewById.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment wins over the host context when both implement the navigator.
        listener = (parentFragment as? VerificationFailedNavigator) ?: (context as? VerificationFailedNavigator)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without clearing, a recreated view would get views from the old, destroyed hierarchy.
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Branches only override layout defaults, so EID_ISSUANCE_ERROR and any other type show
        // the layout's own texts and icons.
        when (errorType) {
            LandeRenErrorType.VIDEO_VERIFICATION_AUTHORIZATION_FAILED -> {
                findCachedView<TextView>(R.id.tvMainText).setText(R.string.label_video_verification_auth_failed_main_text)
                findCachedView<TextView>(R.id.tvSecondaryActionButton).setText(R.string.label_video_verification_auth_failed_secondary_action_button)
                findCachedView<TextView>(R.id.tvTryLater).setText(R.string.label_video_verification_auth_failed_try_later_button)
                findCachedView<TextView>(R.id.tvSecondaryText).setText(R.string.label_video_verification_auth_failed_secondary_text)
                findCachedView<MaterialButton>(R.id.btPrimaryAction).setText(R.string.label_video_verification_auth_failed_primary_action_button)
                findCachedView<TextView>(R.id.tvFooterText).setVisibility(View.GONE)
                findCachedView<MaterialButton>(R.id.btPrimaryAction).setIcon(null)
            }
            LandeRenErrorType.VIDEO_VERIFICATION_PROCESS_FAILED -> {
                findCachedView<TextView>(R.id.tvSecondaryActionButton).setVisibility(View.GONE)
                findCachedView<TextView>(R.id.tvTryLater).setText(R.string.label_video_verification_process_failed_try_later_button)
                findCachedView<TextView>(R.id.tvMainText).setText(R.string.label_video_verification_process_failed_main_text)
                //TODO: CLEANUP ME
                val state = viewModel.landeRenService.state
                // The API message is used only when the state is UnrecoverableError, its cause is
                // an ApiErrorException and isVerificationFailed is true. In every other case the
                // message is an empty string.
                val errorMessage: String = if(state is VerificationState.ErrorState.UnrecoverableError && state.error.cause is ApiErrorException && (state.error.cause as ApiErrorException).apiError.isVerificationFailed){
                    (state.error.cause as ApiErrorException).apiError.message
                }else{
                     ""
                }

                // An empty message means no API text was found. The fallback asks welleVexService
                // for a string resource keyed by the VideoIdException errorCode, or by "" when the
                // cause is something else or the state is not UnrecoverableError.
                if (errorMessage != ""){
                    findCachedView<TextView>(R.id.tvSecondaryText).setText(errorMessage)
                }else{
                    findCachedView<TextView>(R.id.tvSecondaryText).setText( viewModel.welleVexService.resIdFor(
                        when (val currentState = viewModel.landeRenService.state) {
                            is VerificationState.ErrorState.UnrecoverableError -> if(currentState.error.cause is VideoIdException ) (currentState.error.cause as VideoIdException).errorCode else ""
                            else -> ""
                        }
                    ))
                }
                findCachedView<MaterialButton>(R.id.btPrimaryAction).setText(R.string.label_video_verification_process_failed_primary_action_button)
                findCachedView<TextView>(R.id.tvFooterText).visibility = View.GONE
                findCachedView<MaterialButton>(R.id.btPrimaryAction).setIcon(null)
            }
            LandeRenErrorType.VIDEO_VERIFICATION_OPERATOR_REJECTION -> {
                findCachedView<TextView>(R.id.tvMainText).setText(R.string.label_video_verification_operator_rejection_main_text)
                findCachedView<TextView>(R.id.tvSecondaryActionButton).setVisibility(View.GONE)
                findCachedView<TextView>(R.id.tvTryLater).setText(R.string.label_video_verification_operator_rejection_try_later_button)
                //TODO: CLEANUP ME
                val errorMessage = when(val currentState = viewModel.landeRenService.state){
                    is VerificationState.ErrorState.UnrecoverableError -> {
                        val error = currentState.error
                        // Unlike the process-failure branch, there is no resource fallback here:
                        // if the rejection flag or cause does not match, the secondary text is set
                        // to empty.
                        if (error.cause is ApiErrorException && (error.cause as ApiErrorException).apiError.isVerificationRejected) {
                            (error.cause as ApiErrorException).apiError.message
                        } else {
                            ""
                        }
                    }
                    else -> ""
                }
                findCachedView<TextView>(R.id.tvSecondaryText).setText(errorMessage)
                findCachedView<MaterialButton>(R.id.btPrimaryAction).setText(R.string.label_video_verification_operator_rejection_primary_action_button)
                findCachedView<TextView>(R.id.tvFooterText).visibility = View.GONE
                findCachedView<MaterialButton>(R.id.btPrimaryAction).setIcon(null)
            }
            // Both attribute errors share the generic unknown-error texts and keep the secondary
            // action and try-later buttons visible.
            LandeRenErrorType.VIDEO_VERIFICATION_VERIFIED_ATTRIBUTES_LOADING_ERROR,
            LandeRenErrorType.VIDEO_VERIFICATION_VERIFIED_ATTRIBUTES_SIGNATURE_ERROR -> {
                findCachedView<TextView>(R.id.tvMainText).setText(R.string.label_video_verification_unknown_error_main_text)
                findCachedView<TextView>(R.id.tvSecondaryText).setText(R.string.label_video_verification_unknown_error_secondary_text)
                findCachedView<MaterialButton>(R.id.btPrimaryAction).setText(R.string.label_video_verification_unknown_error_primary_action_button)
                findCachedView<TextView>(R.id.tvSecondaryActionButton).setText(R.string.label_video_verification_unknown_error_secondary_action_button)
                findCachedView<TextView>(R.id.tvTryLater).setText(R.string.label_video_verification_unknown_error_try_later_button)
                findCachedView<MaterialButton>(R.id.btPrimaryAction).setIcon(null)
                findCachedView<TextView>(R.id.tvFooterText).visibility = View.GONE
            }
            LandeRenErrorType.EID_ISSUANCE_ERROR -> {}
            else -> {}
        }
        // The listener is attached for every type, including the ones whose branch hid this
        // button.
        findCachedView<TextView>(R.id.tvSecondaryActionButton).setOnClickListener {
            listener?.navigateTryWithManualReview()
        }
        // Process failures and operator rejections restart through the navigator. An authorization
        // failure retries inside the view model without the navigator. Every other type, including
        // EID_ISSUANCE_ERROR, exits.
        findCachedView<MaterialButton>(R.id.btPrimaryAction).setOnClickListener {
            if (errorType == LandeRenErrorType.VIDEO_VERIFICATION_PROCESS_FAILED) {
                listener?.navigateRestartVerification()
            } else if (errorType == LandeRenErrorType.VIDEO_VERIFICATION_OPERATOR_REJECTION) {
                listener?.navigateRestartVerification()
            } else {
                if(errorType == LandeRenErrorType.VIDEO_VERIFICATION_AUTHORIZATION_FAILED){
                    // The reset runs before the retry so that the new video process starts from a
                    // cleared state.
                    viewModel.resetLandeRen()
                    viewModel.startRetryVideoProcess()
                }else{
                    listener?.navigateExitVerification()
                }

            }
        }
        findCachedView<TextView>(R.id.tvTryLater).setOnClickListener {
            viewModel.displayHome()
        }
        // Only a SuccessState whose result is an Intent has an effect. Other states and results
        // are ignored.
        viewModel.loadingState.observe(viewLifecycleOwner) { state: Any? ->
            if (state is UiStatus.SuccessState) {
                (state.result as? Intent)?.let { intent ->
                    startActivity(intent)
                }
            }
        }

        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // back navigation works again.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // Back presses are consumed on this screen
        }
    }

    companion object {
        const val defaultCode = 0
    }

    /**
     * Returns the cached view, or looks it up in the current view and caches it only when found. A
     * miss is not stored, so the next call tries findViewById again. Before onViewCreated or after
     * onDestroyView the lookup yields null, and that null is then cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View?> findCachedView(id: Int): T {
        var view = viewCache[id]
        return (if (view == null) {
            view = this@LandeRenFragment.view?.findViewById(id)
            if (view != null){
                viewCache[id] = view
               view
            }else {
                 null
            }
        } else {
             view
        }) as T
    }


    /* The failure's actions, as the screen that hosts the flow takes them */

    /** The feedback after the failure, for a review of it. */
    private fun VerificationFailedNavigator.navigateTryWithManualReview() = showError(errorType)

    /** The flow starts again, or reloads what failed. */
    private fun VerificationFailedNavigator.navigateRestartVerification() = showErrorState(errorType)

    /**
     * Does anything only when the navigator also implements VerificationFlowListener. Otherwise
     * the exit press is ignored.
     */
    private fun VerificationFailedNavigator.navigateExitVerification() {
        (this as? VerificationFlowListener)?.onBack()
    }
}
