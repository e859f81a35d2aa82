package ui.congratulations

import com.belnera.certme.ui.common.datasync.DataSyncViewModel

/** A screen that syncs the account and the requests: its view model, its refresh, its dialog's close. */
interface DataSyncHost {
    fun getDataSyncViewModel(): DataSyncViewModel

    fun refreshRequests()

    fun onDismissed() {}
}
