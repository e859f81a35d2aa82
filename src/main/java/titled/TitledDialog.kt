package titled

import com.belnera.certme.client.R
import dialogs.BaseDialog

/** Says that the app can be used only once the named document is accepted. */
class TitledDialog(documentName: String) : BaseDialog(
    message = documentName,
    icon = R.drawable.ic_unknown_error,
    title = R.string.label_legal_docs_rejected_title,
    positiveRes = R.string.label_general_ok,
)
