package app.requests

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.events.Event
import app.navigation.VerificationNavigationEvent
import com.belnera.certme.client.R
import com.belnera.certme.data.models.Request
import com.belnera.certme.ui.common.datasync.DataSyncViewModel
import com.belnera.certme.ui.main.MainViewModel

/* What the requests page calls on itself and on its views. */

/** Pull to refresh: the requests are fetched again. */
fun RequestsFragment.refresh() = DataSyncViewModel.launchRefreshRequests(mainViewModel, false, 3)

/** "Verify now": the user chooses how to verify the identity. */
fun RequestsFragment.switchToVideoIdentification() {
    mainViewModel.errorSink.value = Event(VerificationNavigationEvent.CHOOSE_VERIFICATION)
}

/** The text shown instead of the active requests when there are none. */
class ActiveRequestsView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun configureEmpty() = setText(R.string.label_requests_no_active_requests)
}

/** The text shown instead of the answered requests when there are none. */
class HistoryRequestsView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)

