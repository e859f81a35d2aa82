package titled

import com.belnera.certme.client.R
import dialogs.BaseDialog

/**
 * Says that the app can be used only once the named document is accepted. The system makes it again
 * with no argument (the phone turned); its message comes back from the arguments.
 */
class TitledDialog(documentName: String = "") : BaseDialog(
    message = documentName,
    icon = R.drawable.ic_unknown_error,
    title = R.string.label_legal_docs_rejected_title,
    positiveRes = R.string.label_general_ok,
)
