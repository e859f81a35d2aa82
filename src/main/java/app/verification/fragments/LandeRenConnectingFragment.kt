/*
 * Connecting screen that starts the loader as soon as the view exists and sends EndCall to the
 * host activity when Cancel is tapped. As a plain Fragment, it sets no secure flags and has no
 * timeout.
 */
package app.verification.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.belnera.certme.client.R
import com.belnera.certme.ui.landeren.views.LoadingView

@Suppress("TooManyFunctions")
class LandeRenConnectingFragment : Fragment(R.layout.fragment_video_verification_connecting) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<LoadingView>(R.id.lvLoader)
            .setLoading(true)

        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            val activity = requireActivity()
            // If the activity does not implement ActionClickListener, the tap does nothing.
            if (activity is ActionClickListener) {
                activity.onClick(action = LandeRenActions.EndCall)
            }
        }
    }
}
