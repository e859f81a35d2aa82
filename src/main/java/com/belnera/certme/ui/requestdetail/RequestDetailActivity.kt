package com.belnera.certme.ui.requestdetail

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.attribute.AttributeValidator
import app.requestdetail.BaseRequestDetailActivity
import app.requestdetail.RequestIdArgs
import app.ui.actions.AppBarAction
import app.ui.actions.AppBarConfig
import app.ui.handlers.ErrorStateObserver
import com.belnera.certme.client.R
import kotlinx.android.synthetic.main.activity_request_detail.*
import kotlinx.coroutines.launch
import app.reply.Polarity
import app.data.repository.getRequest
import app.data.repository.getAttributeDTOs

class RequestDetailActivity : BaseRequestDetailActivity() {

    companion object {
        const val DEFAULT_CODE: Int = 0
    }

    override fun getDataSyncViewModel() = viewModel5

    private val args: RequestIdArgs by lazy {
        // A missing REQUEST_ID extra becomes an empty id, which still goes to getRequest.
        RequestIdArgs(intent.getStringExtra("REQUEST_ID") ?: "")
    }

    private val viewModel: RequestViewModel by viewModels()

    lateinit var binding: AttributeValidator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE keeps the request details out of screenshots and non-secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        setContentView(R.layout.activity_request_detail)

        val model = viewModel
        val requestArgs = args
        // This runs on every onCreate, so a recreated activity loads the request again.
        model.viewModelScope.launch {
            val request = model.requestsRepository.getRequest(requestArgs.requestId)
            model.state.value = RequestViewModel.State(
                request,
                model.attributeRepository.getAttributeDTOs(request)
            )
        }

        appBar.config = AppBarConfig(
            R.string.label_request_detail_app_bar_title,
            AppBarAction.NONE,
            true
        )
        // Buttons start disabled so no answer can be sent before state holds the attribute DTOs.
        tblAcceptReject.areButtonsEnabled = false

        viewModel.state.observe(this, Observer { tblAcceptReject.areButtonsEnabled = true })
        // While an update runs, the buttons are disabled, so a second accept or reject cannot be
        // sent at the same time.
        viewModel.loading.observe(this, Observer { isLoading -> tblAcceptReject.areButtonsEnabled = !isLoading })

        // Every error kind closes the screen.
        viewModel.errors2.observe(
            this,
            ErrorStateObserver(
                { finish() },
                { finish() },
                { finish() }
            )
        )

        viewModel.requestUpdates.observe(
            this,
            Observer { finish() }
        )

        viewModel.completed.observe(
            this,
            Observer { finish() }
        )

        appBar.onBackPressed = { finish() }
        tblAcceptReject.onButtonClick = { isAccepted -> viewModel.grantPermission(isAccepted == Polarity.POSITIVE) }
    }
}
