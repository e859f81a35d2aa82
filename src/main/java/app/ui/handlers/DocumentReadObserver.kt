package app.ui.handlers

import android.app.Activity
import android.view.View
import androidx.lifecycle.Observer
import com.belnera.certme.client.R
import com.belnera.certme.ui.common.twobuttonslayout.TwoButtonsLayout

/**
 * A legal document's screen: once the document has been read to its end the accept and reject
 * buttons are enabled and the more-content arrow goes.
 */
class DocumentReadObserver(private val activity: Activity) : Observer<Boolean> {
    override fun onChanged(read: Boolean) {
        activity.findViewById<TwoButtonsLayout>(R.id.tblAcceptReject).areButtonsEnabled = read
        activity.findViewById<View>(R.id.ivMoreContentIndicator).visibility = if (read) View.GONE else View.VISIBLE
    }
}
