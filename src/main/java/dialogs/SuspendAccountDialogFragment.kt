/*
 * Warning dialog that asks to confirm account suspension and forwards button presses to its parent
 * fragment. That parent must implement SuspendAccountDialogFragmentCallbacks.
 */
package dialogs

import android.content.Context
import com.belnera.certme.client.R
import dialog.BaseDialog
import dialogs.DialogAction

class SuspendAccountDialogFragment :
    BaseDialog(R.drawable.ic_dialog_suspend_account, R.string.label_general_warning,
    R.string.label_account_suspend_dialog_message, R.string.label_general_ok, 0) {

    private lateinit var callbacks: SuspendAccountDialogFragmentCallbacks

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Throws if the dialog was not shown from a fragment implementing the callbacks, for
        // example when shown on an activity's fragment manager.
        callbacks = parentFragment as SuspendAccountDialogFragmentCallbacks
    }

    /**
     * The primary action triggers refreshAccount and a dismiss triggers onDialogAction before the
     * base handling runs, and the event is always reported as handled.
     */
    override fun onAction(action: DialogAction): Boolean {
        when(action) {
            is DialogAction.Primary -> callbacks.refreshAccount()
            is DialogAction.Dismiss -> callbacks.onDialogAction()
            else -> { /* no-op */ }
        }
        super.onAction(action)
        return true
    }

    override fun onDestroyView() { super.onDestroyView() }
}
