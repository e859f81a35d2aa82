package app.scan

import com.belnera.certme.client.R
import dialogs.BaseDialog
import dialogs.DialogAction

/**
 * Tells why the scanner needs the camera: the main button opens the app's settings, the other one
 * leaves the scanner.
 */
class CameraPermissionDialog : BaseDialog(
    R.drawable.ic_qr,
    R.string.label_camera_permission_title,
    R.string.label_camera_permission_message,
    R.string.label_camera_permission_settings,
    R.string.label_general_cancel,
) {
    override fun onActionSelected(action: DialogAction): Boolean {
        val callbacks = parentFragment as? ScannerCallbacks
        when (action) {
            is DialogAction.Primary -> callbacks?.openAppSettings()
            else -> callbacks?.navigateBack()
        }
        return super.onActionSelected(action)
    }
}
