/*
 * Shows a fixed dialog for expired attributes: error image, that title, a cancel button and no
 * message. View lookups are memoized per id in a map that is emptied when the view is destroyed.
 */
package app.ui2

import android.view.View
import com.belnera.certme.client.R
import dialog.BaseDialog

class AttributesExpiredDialog : BaseDialog(
    message = null,
    imageRes = R.drawable.ic_unknown_error,
    titleRes = R.string.label_general_attributes_expired,
    closeRes = R.string.label_general_cancel,
) {

    // Cache for views looked up by id
    private val viewCache = mutableMapOf<Int, View>()

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here keeps findViewById from returning views of a destroyed view hierarchy.
        clearViews()
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun findViewById(resId: Int): View? {
        viewCache[resId]?.let { return it }
        // A missing view or id returns null and is not cached, so a later call looks again.
        val found = view?.findViewById<View>(resId) ?: return null
        viewCache[resId] = found
        return found
    }
}
