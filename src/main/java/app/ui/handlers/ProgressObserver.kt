package app.ui.handlers

import android.app.Activity
import android.view.View
import androidx.lifecycle.Observer

/** Shows the screen's progress view while the observed value is true. */
class ProgressObserver(private val activity: Activity, private val progressViewId: Int) : Observer<Boolean?> {
    override fun onChanged(loading: Boolean?) {
        activity.findViewById<View>(progressViewId).visibility = if (loading == true) View.VISIBLE else View.GONE
    }
}
