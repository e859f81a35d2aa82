/*
 * Preparation screen about lighting. It passes its text, icon and content-description resources to
 * PreparationInfoFragment, reports Cancelled on the primary action and Expired on the secondary
 * one, and sends nothing when callbacks is null.
 */
package app.verification.preparation

import app.lanviro.LandeRenEvent
import com.belnera.certme.client.R

class LightingInfoFragment : PreparationInfoFragment(
    R.string.label_video_verification_preparation_lighting_info_main_text,
    R.string.label_video_verification_preparation_lighting_info_secondary_text,
    R.drawable.ic_lighting,
    R.string.content_description_lighting_icon,
    R.drawable.ic_lighting_skewed,
) {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPrimaryAction() {
        callbacks?.onEvent(LandeRenEvent.Cancelled.INSTANCE)
    }

    override fun onSecondaryAction() {
        callbacks?.onEvent(LandeRenEvent.Expired.INSTANCE)
    }
}
