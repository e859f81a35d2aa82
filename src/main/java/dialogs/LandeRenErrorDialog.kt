package dialogs

import com.belnera.certme.client.R

/**
 * The video verification needs a permission that was refused: the message says which, the main
 * button opens the app's settings and the other cancels (the hosting step's callbacks). The system
 * makes it again with no argument (the phone turned); its message comes back from the arguments.
 */
class LandeRenErrorDialog(messageRes: Int = 0) : BaseDialog(
    R.drawable.ic_phone_with_biometrics,
    R.string.label_video_verification_permissions_title,
    messageRes,
    R.string.label_video_verification_permissions_open_settings,
    R.string.label_general_cancel,
) {
    override fun onAction(action: DialogAction): Boolean {
        val callbacks = parentFragment as? LandeRenScreenCallbacks
        when (action) {
            DialogAction.Primary -> callbacks?.openAppSettings()
            else -> callbacks?.onCancelClicked()
        }
        dismiss()
        return true
    }
}
