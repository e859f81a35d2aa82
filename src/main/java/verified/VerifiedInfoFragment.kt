package verified

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.belnera.certme.client.R

/** The video verification is verified: the user goes on to see the attributes. */
class VerifiedInfoFragment : Fragment(R.layout.fragment_video_verification_verified) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btContinue).setOnClickListener { (activity as? ResumeContinueListener)?.onContinue() }
    }
}
