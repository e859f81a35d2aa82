/*
 * Shows an error dialog whose title falls back to the unknown-error string. It tells its host to
 * close through Closeable2. The host is the parent fragment if there is one, else the attaching
 * context. The close call happens when the dialog is dismissed and when a Dismiss action is
 * selected. Looked-up views are cached per id until the view is destroyed.
 */
package app.ui2

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.annotation.StringRes
import com.belnera.certme.client.R
import dialog.BaseDialog
import dialogs.DialogAction

class ErrorDialog(
    @StringRes titleRes: Int? = null,
    message: String? = null,
) : BaseDialog(
    imageRes = R.drawable.ic_unknown_error,
    titleRes = titleRes ?: R.string.error_general_unknown,
    message = message,
    closeRes = R.string.label_general_cancel,
) {

    /** The form that the Java screens call: each bit of [defaultsMask] keeps that value's default. */
    constructor(titleRes: Int?, message: String?, defaultsMask: Int) :
        this(if (defaultsMask and 1 != 0) null else titleRes, if (defaultsMask and 2 != 0) null else message)

    private var listener: Closeable2? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement Closeable2 the listener stays null and no close call is
        // made.
        listener = (parentFragment ?: context) as? Closeable2
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.close()
    }

    override fun onActionSelected(action: DialogAction): Boolean {
        if (action is DialogAction.Dismiss) listener?.close()
        super.onActionSelected(action)
        // Reports every action as handled, whatever its type.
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
