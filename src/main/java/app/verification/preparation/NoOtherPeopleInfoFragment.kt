/*
 * Preparation screen asking for no other people to be present. It hands its text, icon and
 * description resources to PreparationInfoFragment, sends Rejected for the primary action and
 * Initial for the secondary one, and does nothing when callbacks is null.
 */
package app.verification.preparation

import app.lanviro.LandeRenEvent
import com.belnera.certme.client.R

class NoOtherPeopleInfoFragment : PreparationInfoFragment(
    R.string.label_video_verification_preparation_no_other_people_info_main_text,
    R.string.label_video_verification_preparation_no_other_people_info_secondary_text,
    R.drawable.ic_no_other_people,
    R.string.content_description_no_other_people_icon,
    R.drawable.ic_no_other_people_skewed,
) {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPrimaryAction() {
        callbacks?.onEvent(LandeRenEvent.Rejected.INSTANCE)
    }

    override fun onSecondaryAction() {
        callbacks?.onEvent(LandeRenEvent.Initial.INSTANCE)
    }
}
