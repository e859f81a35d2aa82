/*
 * Abstract fragment holding views keyed by id, with the map emptied each time the fragment's view
 * is destroyed.
 */
package app.base

import android.view.View
import androidx.fragment.app.Fragment

abstract class ViewCacheFragment : Fragment() {

    val viewCache = LinkedHashMap<Int, View>()

    abstract fun onLoadContent()

    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
