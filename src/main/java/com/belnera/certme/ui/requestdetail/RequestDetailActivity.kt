/*
 * Shows a single request, loaded by the id in the launching intent: who asked, when, and which
 * attributes. It also lets the user accept or reject it. onCreate loads the request and its
 * attribute DTOs into the view model's state, and observers then render that state according to
 * the request status. The screen closes on a load failure, a grant error, a request update or
 * completion. The accept/reject buttons stay disabled until state arrives and while loading is
 * true.
 */
package com.belnera.certme.ui.requestdetail

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.attribute.AttributeValidator
import app.chatmessages.ChatMessageBuilder
import app.requestdetail.BaseRequestDetailActivity
import app.requestdetail.RequestIdArgs
import app.requests.RequestDates
import app.ui.actions.AppBarAction
import app.ui.actions.AppBarConfig
import app.ui.handlers.ErrorStateObserver
import com.belnera.certme.client.R
import com.belnera.certme.data.models.RequestStatus
import kotlinx.android.synthetic.main.activity_request_detail.*
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import app.reply.Polarity
import app.data.repository.getRequest
import app.data.repository.getAttributeDTOs

class RequestDetailActivity : BaseRequestDetailActivity() {

    companion object {
        const val DEFAULT_CODE: Int = 0
    }

    override fun getDataSyncViewModel() = syncViewModel

    /**
     * This is lazy because the intent is read on first use, in onCreate. A missing "REQUEST_ID"
     * extra becomes an empty id instead of null. That id is still looked up, and if the lookup
     * fails the screen closes.
     */
    private val args: RequestIdArgs by lazy {
        RequestIdArgs(intent.getStringExtra("REQUEST_ID") ?: "")
    }

    private val viewModel: RequestViewModel by viewModels()

    lateinit var binding: AttributeValidator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE is set before the content view and keeps the window's contents out of
        // screenshots and non-secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        setContentView(R.layout.activity_request_detail)

        val model = viewModel
        val requestArgs = args
        // The load runs in the view model's scope, so it is cancelled when the view model is
        // cleared, not when this activity instance is destroyed.
        model.viewModelScope.launch {
            try {
                val request = model.requestsRepository.getRequest(requestArgs.requestId)
                model.state.value = RequestViewModel.State(
                    request,
                    model.attributeRepository.getAttributeDTOs(request)
                )
            } catch (e: Exception) {
                // Cancellation is rethrown so that it is not treated as a failed load. Any other
                // failure closes the screen.
                if (e is CancellationException) throw e
                finish()
            }
        }

        appBar.config = AppBarConfig(
            R.string.label_request_detail_app_bar_title,
            AppBarAction.NONE,
            true
        )
        // The buttons stay off until the first state is rendered, which prevents a grant before
        // the attribute DTOs are loaded.
        tblAcceptReject.areButtonsEnabled = false

        viewModel.state.observe(this, Observer { state ->
            tblAcceptReject.areButtonsEnabled = true
            // Who asks, when, and the attributes asked for
            cmbvValidationItems.messageView =
                ChatMessageBuilder.buildMessage(cmbvValidationItems, state.attributeDTOs ?: emptyList(), binding)
            tvRegistrationNmber.text = state.request.providerRegisterNumber.toString()
            etName.text = state.request.providerCompanyName
            tvDate.text = RequestDates.format(state.request.createdAt)
            // Each status sets which of the buttons, the accepted/rejected mark and the description show.
            when (state.request.status) {
                is RequestStatus.Active.Pending -> {
                    tblAcceptReject.visibility = View.GONE
                    ivIsAccepted.visibility = View.GONE
                    tvDescription.visibility = View.GONE
                    tvDescription.alpha = 0.6f
                }

                is RequestStatus.Active.ActionNotTaken -> {
                    tblAcceptReject.visibility = View.VISIBLE
                    ivIsAccepted.visibility = View.GONE
                    tvDescription.visibility = View.VISIBLE
                    tvDescription.setText(R.string.label_request_detail_subtitle)
                    state.request.reason?.let { tvDescription.text = it }
                }

                is RequestStatus.History.Failed -> {
                    tblAcceptReject.visibility = View.GONE
                    ivIsAccepted.visibility = View.GONE
                    tvDescription.visibility = View.VISIBLE
                    tvDescription.setText(R.string.label_general_request_failed)
                }

                is RequestStatus.History.Confirmed.Agreed -> {
                    tblAcceptReject.visibility = View.GONE
                    ivIsAccepted.visibility = View.VISIBLE
                    tvDescription.visibility = View.VISIBLE
                    tvDescription.setText(R.string.label_request_detail_agreed)
                    ivIsAccepted.setImageResource(R.drawable.ic_accepted)
                }

                is RequestStatus.History.Confirmed.Rejected -> {
                    tblAcceptReject.visibility = View.GONE
                    ivIsAccepted.visibility = View.VISIBLE
                    tvDescription.visibility = View.VISIBLE
                    tvDescription.setText(R.string.label_request_detail_rejected)
                    ivIsAccepted.setImageResource(R.drawable.ic_reject)
                }

                else -> {}
            }
        })
        // While a grant is in flight, loading disables the buttons so that a second tap cannot
        // start another update.
        viewModel.loading.observe(this, Observer { isLoading -> tblAcceptReject.areButtonsEnabled = !isLoading })

        // All three callbacks close the screen, so every error state reported for a grant ends it.
        viewModel.grantErrors.observe(
            this,
            ErrorStateObserver(
                { finish() },
                { finish() },
                { finish() }
            )
        )

        // A completed updateRequest posts requestUpdates, so a successful accept or reject closes
        // the screen.
        viewModel.requestUpdates.observe(
            this,
            Observer { finish() }
        )

        viewModel.completed.observe(
            this,
            Observer { finish() }
        )

        appBar.onBackPressed = { finish() }
        // Only Polarity.POSITIVE counts as accepting; any other value rejects.
        tblAcceptReject.onButtonClick = { isAccepted -> viewModel.grantPermission(isAccepted == Polarity.POSITIVE) }
    }
}
