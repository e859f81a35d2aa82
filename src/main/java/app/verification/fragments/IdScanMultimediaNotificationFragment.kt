/*
 * Notification for the ID scan step, showing the ID scan layout with its default subtitle. The
 * base onCreateView call applies the secure window flags, and the view it returns is discarded.
 */
package app.verification.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belnera.certme.client.R

class IdScanMultimediaNotificationFragment : BaseNotificationFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_id_scan_multimedia_notification, container, false)
    }
}
