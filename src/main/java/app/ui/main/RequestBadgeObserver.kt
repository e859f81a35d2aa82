package app.ui.main

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.base.AppConstants
import com.belnera.certme.client.R
import com.belnera.certme.ui.main.MainActivity
import ui.navigation.NavigationItemType
import ui.navigation.NavigationItems

/** The count of unread requests on the requests item of the main screen's navigation: up to 99, then "99+". */
class RequestBadgeObserver(private val activity: MainActivity) : Observer<Int?> {
    override fun onChanged(count: Int?) {
        if (count == null) return
        val position = NavigationItems.find(AppConstants.menuItems, NavigationItemType.REQUESTS)?.position ?: return
        val item = activity.navigationBar.container.getChildAt(position) ?: return
        val badge = item.findViewById<TextView>(R.id.tvBadge)
        if (count > 0) {
            badge.visibility = View.VISIBLE
            badge.text = if (count <= 99) count.toString() else "99+"
        } else {
            badge.visibility = View.GONE
        }
    }
}
