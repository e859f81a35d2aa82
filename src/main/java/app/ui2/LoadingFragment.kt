/*
 * Shows the loading layout and switches its loader on once the view exists. Looked-up views are
 * cached per id only for the life of that view.
 */
package app.ui2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.belnera.certme.client.R
import com.belnera.certme.ui.landeren.views.LoadingView

class LoadingFragment : Fragment(R.layout.fragment_loading) {

    // Cache for views looked up by id
    private val viewCache = mutableMapOf<Int, View>()

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    private fun findViewById(resId: Int): View? {
        viewCache[resId]?.let { return it }
        val found = view?.findViewById<View>(resId) ?: return null
        viewCache[resId] = found
        return found
    }

    /**
     * The cast requires lvLoader to exist in the layout as a LoadingView; a null or other view
     * throws here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findViewById(R.id.lvLoader) as LoadingView).setLoading(true)
    }
}
