package idle

import androidx.fragment.app.Fragment
import com.belnera.certme.client.R

/** The video verification waits while a sign request is being answered: it says so. */
class IdleInfoFragment : Fragment(R.layout.fragment_video_verification_idle)
