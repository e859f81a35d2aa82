/*
 * Preparation screen about time, shown with a red clock icon. It supplies its text and drawable
 * resources to PreparationInfoFragment, forwards Started on the primary action and Cancelled on
 * the secondary one, and drops both when callbacks is null.
 */
package app.verification.preparation

import app.lanviro.LandeRenEvent
import com.belnera.certme.client.R

class TimeInfoFragment : PreparationInfoFragment(
    R.string.label_video_verification_preparation_time_info_main_text,
    R.string.label_video_verification_preparation_time_info_secondary_text,
    R.drawable.ic_red_clock,
    R.string.content_description_clock_icon,
    R.drawable.ic_red_clock_skewed,
) {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPrimaryAction() {
        callbacks?.onEvent(LandeRenEvent.Started.INSTANCE)
    }

    override fun onSecondaryAction() {
        callbacks?.onEvent(LandeRenEvent.Cancelled.INSTANCE)
    }
}
