/*
 * Notification for the back side of the ID scan. It reuses the front-side ID scan layout and, once
 * the view exists, replaces the subtitle text with the back-side string.
 */
package app.verification.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belnera.certme.client.R

class IdScanBackNotificationFragment : BaseNotificationFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Called only for the secure window flags; the view it returns is not used.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_id_scan_multimedia_notification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvSubtitle).text =
            getString(R.string.label_video_verification_id_scan_back_multimedia_notification_subtitle)
    }
}
