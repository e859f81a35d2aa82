/*
 * Keeps the main screen's navigation bar and its page container on the position of each selected
 * navigation item.
 */
package handlers

import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.belnera.certme.client.R
import com.belnera.certme.ui.main.MainActivity
import ui.navigation.NavigationItem

/** Shows the page of the selected navigation item; kind 2: the main screen. */
class SelectedItemObserver(private val kind: Int, private val target: Any) : Observer<NavigationItem?> {
    override fun onChanged(item: NavigationItem?) {
        // Other kinds and a cleared selection (null) leave both untouched.
        if (kind != 2 || item == null) return
        val activity = target as MainActivity
        activity.navigationBar.select(item.position)
        activity.findViewById<ViewPager>(R.id.vpContainer).currentItem = item.position
    }
}
