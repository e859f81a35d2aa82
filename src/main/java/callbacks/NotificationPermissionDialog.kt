package callbacks

import android.content.Context
import app.callbacks.Listener
import com.belnera.certme.client.R
import dialogs.BaseDialog
import dialogs.DialogAction

/**
 * Explains why the app needs notifications. Its main button reports onDismiss to the host, which
 * opens the notification settings; any other way out reports onCancel.
 */
class NotificationPermissionDialog : BaseDialog(
    R.drawable.ic_notification_alert,
    R.string.label_notification_permission_dialog_title,
    R.string.label_notification_permission_dialog_message,
    R.string.label_notification_permission_dialog_settings,
    R.string.label_general_cancel,
) {
    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? Listener
    }

    override fun onAction(action: DialogAction): Boolean {
        if (action is DialogAction.Primary) listener?.onDismiss() else listener?.onCancel()
        return super.onAction(action)
    }
}
