/*
 * Shows the user's active and past requests in two lists, both fed by LiveData from the
 * MainViewModel shared with the host activity. Swiping to refresh, the verify button and the app
 * bar action start refresh, video identification or a sync. Tapping a row, or a requestToSign
 * value from the view model, opens the details activity through requestDetailsLauncher. When the
 * details activity returns a request id, that request is marked pending in the view model.
 * Observers also switch each list with its placeholder view and set the panels for the
 * not-validated and no-requests cases.
 */
package app.requests

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.requestdetail.RequestIdArgs
import app.ui.actions.AppBarAction
import app.ui.actions.AppBarConfig
import com.belnera.certme.client.R
import com.belnera.certme.ui.common.appbar.AppBar
import com.belnera.certme.ui.main.MainViewModel
import com.google.android.material.button.MaterialButton
import decorations.DividerDecoration
import decorations.ItemSpacingDecoration

class RequestsFragment : RequestFragmentBase() {


    /**
     * Scoped to the activity, so this fragment shares one MainViewModel instance with the activity
     * and any other fragment that uses activityViewModels.
     */
    val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Lazy because requireContext() throws before the fragment is attached; the adapter is first
     * built in onViewCreated, once a context exists.
     */
    private val activeAdapter: ActiveRequestAdapter by lazy {
        ActiveRequestAdapter(requireContext())
    }
    private val historyAdapter: HistoryRequestAdapter by lazy {
        HistoryRequestAdapter()
    }

    // The request returned by the details screen is marked as pending
    private val requestDetailsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val id = result.data?.getStringExtra(RequestIdArgs.KEY_ID) ?: return@registerForActivityResult
            // Reached only when the returned intent carries an id extra; a result with no data or
            // no id returns early and leaves every request unchanged.
            mainViewModel.markRequestAsPending(id)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_requests, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener only calls refresh(); the spinner is turned off by the isSyncing observer
        // below, not here.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
            .setOnRefreshListener { this.refresh() }

        requireView().findViewById<MaterialButton>(R.id.btVerifyNow).setOnClickListener {
            switchToVideoIdentification()
        }

        // Both adapters pass a request id string to the same launcher, so active and history rows
        // open the same details screen.
        activeAdapter.onItemClick = { request ->
            launchRequestDetails(request)
        }

        historyAdapter.onItemClick = { request ->
            launchRequestDetails(request)
        }


        val rvActiveRequests = requireView().findViewById<RecyclerView>(R.id.rvActiveRequests)
        rvActiveRequests.adapter = activeAdapter
        rvActiveRequests.layoutManager = LinearLayoutManager(rvActiveRequests.context)
        // Only the active list gets item spacing; the history list gets a divider decoration
        // instead.
        rvActiveRequests.addItemDecoration(ItemSpacingDecoration())

        val rvHistoryRequests = requireView().findViewById<RecyclerView>(R.id.rvHistoryRequests)
        rvHistoryRequests.adapter = historyAdapter
        rvHistoryRequests.layoutManager = LinearLayoutManager(rvHistoryRequests.context)

        val dividerDecoration = DividerDecoration(rvHistoryRequests.context, R.drawable.grey_divider)
        rvHistoryRequests.addItemDecoration(dividerDecoration)


        // post() runs the block later on the UI thread, after onViewCreated has returned and the
        // view is attached, so the activity reports it is fully drawn once this screen's setup is
        // done.
        this.view?.post {
            requireActivity().reportFullyDrawn()
        }



        // The UPDATE action is enabled here, but what it does is set each time state changes, in
        // the state observer below.
        requireView().findViewById<AppBar>(R.id.appBar).config =
            AppBarConfig(R.string.label_general_requests, AppBarAction.UPDATE, false)
        requireView().findViewById<AppBar>(R.id.appBar).setActionIsEnabled(true)


        // Only an explicit true shows the spinner; false or null hides it.
        mainViewModel.isSyncing.observe(viewLifecycleOwner) {
            if (it == true) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = true
            } else {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false
            }
        }


        // Makes both lists rebind every row and lay out again, even when no new list has been
        // submitted.
        mainViewModel.dataUpdatedEvent.observe(viewLifecycleOwner) {
            requireView().findViewById<RecyclerView>(R.id.rvActiveRequests).requestLayout()
            requireView().findViewById<RecyclerView>(R.id.rvActiveRequests).adapter?.notifyDataSetChanged()

            requireView().findViewById<RecyclerView>(R.id.rvHistoryRequests).requestLayout()
            requireView().findViewById<RecyclerView>(R.id.rvHistoryRequests).adapter?.notifyDataSetChanged()
        }

        // An empty list hides the RecyclerView and shows ActiveRequestsView, after
        // configureEmpty() sets it up; a non-empty list shows the RecyclerView and hides the
        // placeholder.
        mainViewModel.activeRequests.observe(viewLifecycleOwner) {
            activeAdapter.submitList(it)
            if (it.isEmpty()) {

                requireView().findViewById<ActiveRequestsView>(R.id.activeRequestsView).configureEmpty()
                requireView().findViewById<ActiveRequestsView>(R.id.activeRequestsView).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.rvActiveRequests).visibility = View.GONE
            } else {
                requireView().findViewById<ActiveRequestsView>(R.id.activeRequestsView).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.rvActiveRequests).visibility = View.VISIBLE
            }
        }

        // Same swap as for active requests, except the history placeholder is only shown and needs
        // no configureEmpty() call.
        mainViewModel.historyRequests.observe(viewLifecycleOwner) {
            it.let {
                historyAdapter.submitList(it)
                if (it.isEmpty()) {
                    requireView().findViewById<HistoryRequestsView>(R.id.historyRequestsView).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.rvHistoryRequests).visibility = View.GONE
                } else {
                    requireView().findViewById<HistoryRequestsView>(R.id.historyRequestsView).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.rvHistoryRequests).visibility = View.VISIBLE
                }
            }
        }


        mainViewModel.state.observe(viewLifecycleOwner) {
            // The not-validated panel shows when the account is not validated, the empty panel
            // when it is validated with no requests.
            requireView().findViewById<View>(R.id.lNoValidated).visibility = if (!it.validated) View.VISIBLE else View.GONE
            // For example, validated with requestCount 0 shows lNoRequests; validated with 3 hides
            // it; not validated hides it and shows lNoValidated, so at most one panel is visible.
            requireView().findViewById<View>(R.id.lNoRequests).visibility =
                if (it.requestCount != 0 || !it.validated) View.GONE else View.VISIBLE
            // A new SyncAction is built from each state, so pressing the app bar action always
            // uses the latest state.
            requireView().findViewById<AppBar>(R.id.appBar).onActionPressed = SyncAction(it, this)
        }

        // A request that a notification asked to sign opens its details.
        mainViewModel.requestToSign.observe(viewLifecycleOwner) {
            // Null values are skipped; only the request's id is passed on to the details launcher.
            it?.let { launchRequestDetails(it.id) }
        }
    }

    fun launchRequestDetails(it: String) {
        // Goes through requestDetailsLauncher so the details activity's result comes back to the
        // callback that marks the request pending.
        requestDetailsLauncher.launch(RequestIdArgs(it).toIntent(requireActivity()))
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
