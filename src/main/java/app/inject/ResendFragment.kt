package app.inject

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.ui.main.MainIntentBuilder
import com.belnera.certme.client.R
import com.belnera.certme.ui.landeren.fragments.pendingeidissuance.LandeRenPendingEIDIssuanceViewModel

/**
 * The eID is being created: the account is checked on the chain until it is active. After a while
 * the user may skip the wait and go to the main screen.
 */
class ResendFragment : BaseHiltFragment() {
    private val viewModel: LandeRenPendingEIDIssuanceViewModel by viewModels()

    var loadListener: LoadListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        loadListener = requireActivity() as? LoadListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val skipWaiting = view.findViewById<View>(R.id.tvSkipWaiting)
        skipWaiting.setOnClickListener {
            MainIntentBuilder(intentFlags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP).launch(requireActivity(), true)
        }
        viewModel.activeAccountEvent.observe(viewLifecycleOwner) { loadListener?.onLoadComplete() }
        viewModel.errorEvent.observe(viewLifecycleOwner) { skipWaiting.visibility = View.VISIBLE }
        viewModel.errorLiveData.observe(viewLifecycleOwner) { loadListener?.onLoadFailed(it) }
        viewModel.checkAccount()
    }
}
