/*
 * Error dialog with fixed drawable and string resources that forwards a primary-button press to
 * the parent fragment when it implements TeldeZoActions, and caches looked-up views by id until
 * the view is destroyed.
 */
package teldezo

import android.content.Context
import android.view.View
import com.belnera.certme.client.R
import dialogs.BaseDialog
import dialogs.DialogAction

class TeldeZoErrorDialogFragment : BaseDialog(
    R.drawable.ic_group_817,
    R.string.label_feedback_dialog_unsuccessful_title,
    R.string.label_feedback_dialog_unsuccessful_message,
    R.string.label_disabled_feedback_error_action_button,
    0
) {
    var callbacks: TeldeZoActions? = null
    val cachedViews = LinkedHashMap<Int, View>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null unless the parent fragment implements TeldeZoActions, in which case
        // the primary button does nothing.
        callbacks = parentFragment as? TeldeZoActions
    }

    /**
     * Every action is passed to the base class and then reported as handled; a Primary action
     * first reaches the callbacks.
     */
    override fun onAction(action: DialogAction): Boolean {
        if (action is DialogAction.Primary) {
            callbacks?.onPrimaryAction()
        }

        super.onAction(action)
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    override fun clearCachedViews() {
        cachedViews.clear()
    }

    /**
     * Checks the cache first; on a miss it searches the current view, and only views that are
     * found get stored.
     */
    override fun findCachedView(id: Int): View? {
        cachedViews[id]?.let { return it }
        val view = view?.findViewById<View>(id) ?: return null
        cachedViews[id] = view
        return view
    }
}
