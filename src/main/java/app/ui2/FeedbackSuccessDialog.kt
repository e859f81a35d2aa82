/*
 * Confirms that feedback was sent. When the dialog is dismissed, or its Dismiss action is chosen,
 * it asks its host to dismiss through Dismissable. The host is the parent fragment if present,
 * else the context. Looked-up views are cached per id and dropped with the view.
 */
package app.ui2

import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.belnera.certme.client.R
import dialog.BaseDialog
import dialogs.DialogAction

class FeedbackSuccessDialog : BaseDialog(
    imageRes = R.drawable.ic_paper_plane,
    titleRes = R.string.label_feedback_dialog_success_title,
    messageRes = R.string.label_feedback_dialog_success_message,
    closeRes = R.string.label_general_ok,
) {
    private var listener: Dismissable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host without Dismissable leaves this null, so dismissal notifies nobody.
        listener = (parentFragment ?: context) as? Dismissable
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.dismiss()
    }

    override fun onActionSelected(action: DialogAction): Boolean {
        if (action is DialogAction.Dismiss) listener?.dismiss()
        super.onActionSelected(action)
        // Every action is reported as handled after the base class processes it.
        return true
    }

    // Cache for views looked up by id
    private val viewCache = mutableMapOf<Int, View>()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun findViewById(resId: Int): View? {
        viewCache[resId]?.let { return it }
        val found = view?.findViewById<View>(resId) ?: return null
        viewCache[resId] = found
        return found
    }
}
