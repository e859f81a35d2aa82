/*
 * Sets up the screen shown before a video call, where the user picks an ID type and ticks consent
 * boxes, with the screen driven by a view model shared across the activity. Observers on idTypes
 * and uiState feed showIdTypes and onStateChanged. Once every required field and consent is set,
 * onStateChanged starts checkPermissions, but only when the state turns ready. Permission checks
 * ask for the camera first and then the microphone; each result callback carries the chain on, and
 * a dialog is shown when a rationale is due or a request is denied. Results are reported to
 * listener.
 */
package app.landeren.preparation

import app.ui.actions.AppBarAction
import app.ui.actions.AppBarConfig
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import app.ui.base.BaseFragment
import com.belnera.certme.client.R
import com.belnera.certme.ui.common.appbar.DefaultAppBar
import com.belnera.certme.ui.landeren.activities.landeren.LandeRenViewModel
import com.google.android.material.button.MaterialButton
import dialogs.LandeRenErrorDialog
import dialogs.LandeRenScreenCallbacks
import app.verification.preparation.LandeRenCallbacks
import span.ColorClickableSpan

class LandeRenPreparationFragment : BaseFragment(R.layout.fragment_video_verification_preparation_id), LandeRenScreenCallbacks {

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Scoped to the activity, so fragments of the same activity share this instance and its
     * uiState.
     */
    val viewModel: LandeRenViewModel by activityViewModels()
    @JvmField var listener: VerificationFlowListener? = null
    /**
     * Lazy because requireContext needs an attached fragment; the first access happens in
     * onViewCreated.
     */
    private val idTypeAdapter: IdTypeDropdownAdapter by lazy {
        IdTypeDropdownAdapter(requireContext())
    }

    /**
     * Both launchers are property initializers, so they register while the fragment is
     * constructed, which the Activity Result API requires before the fragment is created.
     */
    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { onCameraPermissionResult(it) }
    private val microphonePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { onMicrophonePermissionResult(it) }

    /**
     * The result code is ignored: whatever the user did in the system settings, the whole
     * permission check runs again on return.
     */
    private val appSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { checkPermissions() }

    /**
     * Holds whether the last state seen was ready. For example, the states not ready, ready, ready
     * call checkPermissions once, and a later not ready, ready calls it again.
     */
    private var permissionsRequested = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment wins over the host context. If neither implements the interface, the
        // safe cast leaves listener null and every listener call becomes a no-op.
        listener = (parentFragment ?: context) as? VerificationFlowListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val appBar = requireView().findViewById<DefaultAppBar>(R.id.appBar)

        appBar.setConfig(
            AppBarConfig(
                R.string.label_video_verification_title,
                AppBarAction.NONE,
                true
            )
        )

        requireView().findViewById<AutoCompleteTextView>(R.id.actvIdType).apply {
            setAdapter(idTypeAdapter)
            setOnItemClickListener(DropdownItemClickListener((idTypeAdapter)))
        }

        val rawText =
            requireContext().getString(R.string.label_video_verification_preparation_id_biometric_data_processing_consent_text)
        val linkText =
            requireContext().getString(R.string.label_video_verification_preparation_biometric_data_processing_consent_gdpr_text)
        // linkText must occur in rawText; otherwise indexOf returns -1 and setSpan rejects the
        // negative start.
        val startIndex = rawText.indexOf(linkText)

        // Makes the GDPR part of the consent text clickable
        val spannable = SpannableString(rawText).apply {
            // The end is exclusive, so with startIndex 40 and a link text of 4 characters the span
            // covers characters 40 to 43.
            setSpan(
                ColorClickableSpan(
                    context = requireContext(),
                    colorRes = R.color.material_check_box_text_color_states,
                    clickAction = InvokeDocumentsAction(this@LandeRenPreparationFragment)
                ),
                startIndex,
                (startIndex + linkText.length),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        requireView().findViewById<CheckBox>(R.id.cbBiometricDataProcessingConsent).apply {
            text = spannable
            // Without LinkMovementMethod the clickable span would get no taps.
            movementMethod = LinkMovementMethod.getInstance()
        }

        appBar.setOnBackPressed(ReloadAction(this@LandeRenPreparationFragment))

        requireView().findViewById<CheckBox>(R.id.cbBiometricDataProcessingConsent)
            .setOnCheckedChangeListener(DropdownCheckedListener(this@LandeRenPreparationFragment))
        requireView().findViewById<CheckBox>(R.id.cbVideoCallRecordingConsent)
            .setOnCheckedChangeListener { _, checked -> viewModel.uiState.value?.let { viewModel.uiState.value = it.copy(isUseOfVideoFootageConsentEnabled = checked) } }

        idTypeAdapter.onItemSelected = IdTypeSelectedAction(this@LandeRenPreparationFragment)

        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener { listener?.startVideoCall() }

        requireView().findViewById<MaterialButton>(R.id.btStartVideoCall).setOnClickListener { viewModel.setAllowAbort(true) }

        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and resubscribe with a new view.
        viewModel.idTypes.observe(viewLifecycleOwner) { showIdTypes(it) }

        viewModel.uiState.observe(viewLifecycleOwner) { onStateChanged(it) }
    }


    override fun onNextClicked() {
        listener?.startVideoCall()
    }

    override fun onCancelClicked() {
        (listener as? LandeRenCallbacks)?.loadItems()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    //region Permissions
    fun checkPermissions() {
        // The camera is checked before the microphone. Each missing permission ends the method, so
        // onPermissionGranted runs here only when both are already granted.
        val cameraPermission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            // When a rationale is due, only the dialog is shown and no request is made.
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                LandeRenErrorDialog(R.string.error_video_verification_permissions_camera_required_text)
                    .showDialog(childFragmentManager, "javaClass")
            } else {
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
            // Returning here leaves the microphone step to onCameraPermissionResult.
            return
        }
        val micPermission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO)
        if (micPermission != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                LandeRenErrorDialog(R.string.error_video_verification_permissions_microphone_required_text)
                    .showDialog(childFragmentManager, "javaClass")
            } else {
                microphonePermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
            return
        }
        listener?.onPermissionGranted()
    }

    override fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package URI points the settings screen at this app's own details page.
            data = Uri.fromParts("package", requireActivity().packageName, null)
        }
        appSettingsLauncher.launch(intent)
    }
    //endregion

    /* The results and changes that the screen reacts to */

    /** The camera may be used: the microphone is asked for next. */
    private fun onCameraPermissionResult(granted: Boolean) {
        if (!granted) {
            LandeRenErrorDialog(R.string.error_video_verification_permissions_camera_required_text)
                .showDialog(childFragmentManager, "javaClass")
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
            LandeRenErrorDialog(R.string.error_video_verification_permissions_microphone_required_text)
                .showDialog(childFragmentManager, "javaClass")
        } else {
            microphonePermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    /**
     * Ends the chain: a grant reports to listener, and a denial shows the microphone dialog.
     */
    private fun onMicrophonePermissionResult(granted: Boolean) {
        if (granted) {
            listener?.onPermissionGranted()
        } else {
            LandeRenErrorDialog(R.string.error_video_verification_permissions_microphone_required_text)
                .showDialog(childFragmentManager, "javaClass")
        }
    }

    /** The ID types on offer; the first one is chosen until the user chooses another. */
    private fun showIdTypes(types: List<com.belnera.certme.data.models.IdType>) {
        // Both the idTypes field and the adapter's own item list are replaced; clear before addAll
        // stops old entries from piling up.
        idTypeAdapter.idTypes = types
        idTypeAdapter.clear()
        idTypeAdapter.addAll(types)
        (viewModel.uiState.value?.idType ?: types.firstOrNull())?.let { type ->
            with(requireView().findViewById<AutoCompleteTextView>(R.id.actvIdType)) {
                idTypeAdapter.onItemSelected.invoke(type)
                // Passing false turns off filtering, so setting the text does not narrow the
                // dropdown list to that name.
                setText(type.name, false)
            }
        }
    }

    /**
     * The consent box follows the state; the call can start once the phone number, the ID type
     * and the consents are there, and with the last consent the permissions are asked for.
     */
    private fun onStateChanged(state: app.lanviro.LandeRenState) {
        requireView().findViewById<CheckBox>(R.id.cbBiometricDataProcessingConsent).isChecked = state.biometricDataProcessingConsent
        requireView().findViewById<CheckBox>(R.id.cbVideoCallRecordingConsent).isChecked = state.videoCallRecordingConsent
        // The start button needs a valid phone number, three consents and a chosen ID type.
        val complete = state.isValidPhoneNumber && state.certMeIdConsent && state.videoCallRecordingConsent &&
            state.idType != null && state.biometricDataProcessingConsent
        requireView().findViewById<MaterialButton>(R.id.btStartVideoCall).isEnabled = complete
        // Permissions also wait for imageAndDocumentRecordingConsent, which the button does not
        // need.
        val ready = complete && state.imageAndDocumentRecordingConsent
        if (ready && !permissionsRequested) {
            checkPermissions()
        }
        // Set on every state, so a state that is no longer ready re-arms the permission check for
        // the next ready one.
        permissionsRequested = ready
    }
}
