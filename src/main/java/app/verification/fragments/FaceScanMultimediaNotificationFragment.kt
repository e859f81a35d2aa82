/*
 * Notification fragment for the face scan step. It calls the base onCreateView only to apply the
 * secure window flags, discards the view that call returns, and returns its own face scan layout.
 */
package app.verification.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belnera.certme.client.R

class FaceScanMultimediaNotificationFragment : BaseNotificationFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_face_scan_multimedia_notification, container, false)
    }
}
