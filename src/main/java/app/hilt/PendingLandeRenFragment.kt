/*
 * Shows the pending video verification screen and keeps its verified attributes current by
 * reloading them on every resume, on each matching broadcast, and in onLoadContent. Results from
 * the screen's own view model are relayed to the activity-scoped DisabledViewModel. Loading state
 * becomes progress, a shown attributes event disables the app, and the verification state becomes
 * an error state. The broadcast receiver is registered in onResume and unregistered in onPause, so
 * it only listens while the fragment is resumed.
 */
package app.hilt

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.compat.ReceiverCompat
import app.extensions.setTiledBackground
import com.belnera.certme.client.R
import com.belnera.certme.ui.disabled.DisabledViewModel
import com.belnera.certme.ui.landeren.fragments.verifiedattributes.LandeRenVerifiedAttributesViewModel

internal class PendingLandeRenFragment : BaseHiltFragment() {

    /**
     * Scoped to the activity, so the loading, disable and error signals sent here reach whatever
     * else observes the same instance.
     */
    val disabledViewModel: DisabledViewModel by activityViewModels()

    /**
     * @field viewModel
     *
     * This variable represents the view model
     */
    private val viewModel: LandeRenVerifiedAttributesViewModel by viewModels()

    /**
     * @field attributesReceiver
     *
     * This variable is responsible for handling the broadcast
     */
    private val attributesReceiver = object : BroadcastReceiver() {

        // The intent's contents are not read: any broadcast matching the filter simply triggers a
        // reload.
        override fun onReceive(context: Context?, intent: Intent?) {
            viewModel.loadVerifiedAttributes()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_pending_video_verification_disabled, container, false)
    }

    override fun onPause() {
        super.onPause()

        // Pairs with the registration in onResume, so each resume and pause cycle registers and
        // removes the receiver once.
        requireActivity().unregisterReceiver(attributesReceiver)
    }

    override fun onResume() {
        super.onResume()

        ReceiverCompat.registerReceiver(
            context = requireContext(),
            receiver = attributesReceiver,
            filter = IntentFilter("ACTION_LOAD_VIDEO_VERIFICATION_VERIFIED_ATTRIBUTES"),
        )

        // Reloading on each resume picks up changes made while the fragment was in the background.
        viewModel.loadVerifiedAttributes()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<View>(R.id.vTiledFadedBackground).setTiledBackground(
            drawableRes = R.drawable.ic_green_clock_skewed,
        )

        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and are not stacked if the view is recreated.
        viewModel.isProcessing.observe(viewLifecycleOwner, Observer {
            disabledViewModel.onLoadingStateChange(showProgress = it)
        })

        viewModel.showAttributesEvent.observe(viewLifecycleOwner, Observer {
            // Only a shown value disables the app. A cleared value is ignored.
            if (it == Unit) {
                disabledViewModel.onDisableApp()
            }
        })

        viewModel.verificationState.observe(viewLifecycleOwner, Observer {
            disabledViewModel.onErrorStateChange(state = it)
        })
    }

    override fun onLoadContent() {
        viewModel.loadVerifiedAttributes()
    }
}
