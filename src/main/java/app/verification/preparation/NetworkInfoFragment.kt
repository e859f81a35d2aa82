/*
 * Preparation screen about the network connection. It gives PreparationInfoFragment its text,
 * Wi-Fi icon and content-description resources, sends Completed on the primary action and Rejected
 * on the secondary one, and skips both when callbacks is null.
 */
package app.verification.preparation

import app.lanviro.LandeRenEvent
import com.belnera.certme.client.R

class NetworkInfoFragment : PreparationInfoFragment(
    R.string.label_video_verification_preparation_network_info_main_text,
    R.string.label_video_verification_preparation_network_info_secondary_text,
    R.drawable.ic_wifi,
    R.string.content_description_network_icon,
    R.drawable.ic_wifi_skewed,
) {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPrimaryAction() {
        callbacks?.onEvent(LandeRenEvent.Completed.INSTANCE)
    }

    override fun onSecondaryAction() {
        callbacks?.onEvent(LandeRenEvent.Rejected.INSTANCE)
    }
}
