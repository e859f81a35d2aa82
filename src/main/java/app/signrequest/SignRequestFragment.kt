package app.signrequest

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.api.ApiAuthService
import app.disabled.feedback.StateChangeObserver
import app.ui.TaggedObserver
import com.belnera.certme.ui.signrequest.signrequest.SignRequestViewModel
import feedback.UiStateObserver

class SignRequestFragment : ApiAuthService() {

    /**
     * Scoped to the activity, so the fragment shares this view model's state with the activity and
     * keeps it when its view is recreated.
     */
    val viewModel: SignRequestViewModel by activityViewModels()
    var binding: SignRequestBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first argument selects which handler the shared observer class runs.
        viewModel.signRequest.observe(viewLifecycleOwner, StateChangeObserver(5, this))

        viewModel.attributesLive.observe(viewLifecycleOwner, UiStateObserver(2, this))

        // Observers bound to viewLifecycleOwner are removed when the view is destroyed.
        viewModel.completionLive.observe(viewLifecycleOwner, TaggedObserver(5, this))
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
