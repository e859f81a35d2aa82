package qr

import android.content.DialogInterface
import app.ui2.Closeable2
import com.belnera.certme.client.R
import dialogs.BaseDialog

/**
 * The scanned QR holds no link that the app opens; closing the dialog closes the scan screen.
 */
class InvalidQrDialog : BaseDialog(
    imageRes = R.drawable.ic_qr,
    titleRes = R.string.error_general_error,
    messageRes = R.string.error_invalid_qr,
    closeRes = R.string.label_general_ok,
) {
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? Closeable2)?.close()
    }
}
