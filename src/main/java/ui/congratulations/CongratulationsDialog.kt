/*
 * A fixed congratulations dialog whose icon, title, message and OK label come from resources
 * passed to BaseDialog. When dismissed, it tells its host that it was dismissed, but only if the
 * host implements DataSyncHost.
 */
package ui.congratulations

import android.content.Context
import android.content.DialogInterface
import com.belnera.certme.client.R
import dialogs.BaseDialog

class CongratulationsDialog : BaseDialog(
    icon = R.drawable.icn_congratulations,
    title = R.string.label_general_congratulations,
    description = R.string.label_requests_validation_success_dialog_message,
    buttonLabel = R.string.label_general_ok
) {

    var listener: DataSyncHost? = null


    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast leaves listener null when the context is not a DataSyncHost, so dismissing
        // then notifies nothing.
        listener = context as? DataSyncHost
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed()
    }
}
