/*
 * Shows the completion step of the video verification. Its continue button opens the main screen
 * with the flag saying that the verification has just completed.
 */
package completed

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.ui.main.MainIntentBuilder
import com.belnera.certme.client.R

/** The eID is issued: the user goes on to the main screen. */
class CompletedInfoFragment : Fragment(R.layout.fragment_video_verification_completed) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btContinue).setOnClickListener {
            // CLEAR_TOP together with SINGLE_TOP reuses a main screen already in the task and
            // drops the screens above it.
            MainIntentBuilder(
                landeRenJustCompleted = true,
                intentFlags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            ).launch(requireActivity(), true)
        }
    }
}
