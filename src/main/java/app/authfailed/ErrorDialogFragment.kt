/*
 * Shows a biometric-failure dialog with a single OK button. Pressing it runs the registered
 * dismiss callback and then closes the dialog. View lookups are cached per id and cleared when the
 * view is destroyed.
 */
package app.authfailed

import android.view.View
import com.belnera.certme.client.R
import dialogs.BaseDialog
import dialogs.DialogAction

class ErrorDialogFragment: BaseDialog(
    null,
    icon = R.drawable.ic_unlocked,
    title = R.string.error_biometric_authentication_failed,
    positiveRes = R.string.label_general_ok
) {
    private var onDismiss: PromptDismissCallback? = null

    /**
     * Returns true for every action, after also passing it to the base dialog.
     */
    override fun onAction(action: DialogAction): Boolean {
        if (action is DialogAction.Primary) {
            onDismiss?.dismiss()
            dismiss()
        }

        super.onAction(action)
        return true
    }

    fun setOnDismissCallback(onDismissCallback: PromptDismissCallback) {
        this.onDismiss = onDismissCallback
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }

    private val cachedViews = mutableMapOf<Int, View>()

    init {
        setupDialog()
    }

    private fun clearFindViewByIdCache() {
        cachedViews.clear()
    }

    /**
     * Only lookups that find a view are cached; a miss or an absent view stays uncached and is
     * retried next time.
     */
    override fun findCachedView(i: Int): View? = cachedViews[i] ?: view?.findViewById<View?>(i)?.apply {
        cachedViews[i] = this
    }
}
