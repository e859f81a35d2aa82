/*
 * A BaseDialog fixed to the security-precautions icon and texts. On the primary action it stops
 * the host that is Stoppable, then lets the base class handle the action.
 */
package events

import android.content.Context
import app.events2.Stoppable
import com.belnera.certme.client.R
import dialogs.BaseDialog
import dialogs.DialogAction

/** Asks the user to confirm that the security precautions were read; confirming moves on. */
class DefaultDialog : BaseDialog(
    R.drawable.ic_phone_shield,
    R.string.label_security_precautions,
    R.string.label_security_precautions_dialog_message,
    R.string.label_general_accept,
    R.string.label_general_cancel,
) {
    private var host: Stoppable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast leaves host null for a context that is not Stoppable, and the primary
        // action then only runs the base handling.
        host = context as? Stoppable
    }

    override fun onAction(action: DialogAction): Boolean {
        if (action is DialogAction.Primary) host?.stop()
        return super.onAction(action)
    }
}
