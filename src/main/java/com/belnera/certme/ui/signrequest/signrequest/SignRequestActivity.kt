package com.belnera.certme.ui.signrequest.signrequest

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import app.errordialog.NoServiceDialogController
import com.belnera.certme.data.models.SignRequest
import com.belnera.certme.data.models.SignRequestPayloadType
import app.extensions.replaceFragment
import app.signrequest.SignRequestFragment
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.belnera.certme.client.R
import com.belnera.certme.ui.signrequest.signrequestconfirmation.SignRequestConfirmationActivity
import app.events.EventObserver
import kotlinx.android.synthetic.main.activity_sign_request.*
import kotlinx.coroutines.launch
import observers.ErrorObserver
import app.signrequest.ErrorDialogHandler
import app.signrequest.LoadingToggleAction
import app.signrequest.RetryOnErrorHandler
import app.signrequest.SignRequestBaseActivity
import app.signrequest.SignRequestEventHandler

internal class SignRequestActivity : SignRequestBaseActivity() {
    private val viewModel: SignRequestViewModel by viewModels()

    lateinit var noServiceHandler: NoServiceDialogController

    /**
     * Who asks, and for which request. A request with a payload shows it in the payload part, with
     * the title and the buttons' texts of its kind; other payload kinds leave them as they were.
     */
    fun showRequest(request: SignRequest) {
        tvRequestId.text = getString(R.string.label_sign_requests_request_id, request.id)
        if (request.isPayloadLessSignRequest()) {
            tvTitle.text = getString(R.string.label_sign_requests_title, request.asPayloadLessSignRequest().service.name)
            fcvPayload.visibility = View.GONE
            btPrimaryAction.text = getString(R.string.label_sign_requests_button_primary_text)
            tvSecondaryButton.text = getString(R.string.label_sign_requests_button_secondary_text)
            return
        }
        fcvPayload.visibility = View.VISIBLE
        replaceFragment(SignRequestFragment(), R.id.fcvPayload)
        when (request.asPayloadSignRequest<Any>().payloadType) {
            SignRequestPayloadType.VERIFICATION -> {
                tvTitle.text = getString(R.string.label_verification_payload_sign_requests_title)
                btPrimaryAction.text = getString(R.string.label_verification_payload_sign_requests_button_primary_text)
                tvSecondaryButton.text = getString(R.string.label_verification_payload_sign_requests_button_secondary_text)
            }
            SignRequestPayloadType.TEXT -> {
                tvTitle.text = getString(R.string.label_text_payload_sign_requests_title, request.asPayloadSignRequest<Any>().service.name)
                btPrimaryAction.text = getString(R.string.label_text_payload_sign_requests_button_primary_text)
                tvSecondaryButton.text = getString(R.string.label_text_payload_sign_requests_button_secondary_text)
            }
            else -> {}
        }
    }

    /** The time left to answer: its part of the request's whole time, and minutes and seconds. */
    fun showTimeRemaining(state: SignRequestViewModel.CountDownTimerState) {
        val percentage = state.remainingSeconds.toDouble() / state.totalSeconds
        cpiTimeRemaining.progress = (percentage * cpiTimeRemaining.max).toInt()
        tvTimeRemaining.text = DateUtils.formatElapsedTime(state.remainingSeconds.toLong())
    }

    fun showCanceledMessage() {
        // Requests without a payload get the generic message, text payload requests their own
        val message = getString(
            if (viewModel.signRequest.value?.isPayloadLessSignRequest() == true)
                R.string.label_sign_request_canceled
            else
                R.string.label_text_payload_sign_request_canceled
        )
        
        // The toast is built from this activity, and finish follows at once.
        Toast.makeText(this@SignRequestActivity, message, Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_request)

        with(viewModel) {
            // The primary action is usable only while time remains; at zero or below it stays
            // disabled.
            countDownState.observe(this@SignRequestActivity) { countDownTimerState ->
                btPrimaryAction.isEnabled = countDownTimerState.remainingSeconds > 0
                showTimeRemaining(countDownTimerState)
            }
            errorLive.observe(this@SignRequestActivity, ErrorObserver(
                RetryOnErrorHandler(this@SignRequestActivity),
                LoadingToggleAction(this@SignRequestActivity),
                ErrorDialogHandler(this@SignRequestActivity)
            ))
            completionLive.observe(this@SignRequestActivity) {
                // While the answer or the cancellation runs, the progress shows and the buttons wait.
                progressBar.visibility = if (it) View.VISIBLE else View.GONE
                btPrimaryAction.isEnabled = !it
                tvSecondaryButton.isEnabled = !it
            }
            signRequest.observe(this@SignRequestActivity) { showRequest(it) }
            navigationEvents.observe(this@SignRequestActivity) {
                // Any navigation event closes this screen, including one raised while handling an
                // error.
                finish()
            }
            errorSink.observe(this@SignRequestActivity, EventObserver(
                SignRequestEventHandler(this@SignRequestActivity)
            ))
        }
        btPrimaryAction.setOnClickListener {
            // issueAttributes suspends, so it runs in lifecycleScope and is cancelled if the
            // activity is destroyed first.
            lifecycleScope.launch { viewModel.accept() }
        }
        tvSecondaryButton.setOnClickListener {
            viewModel.onBackPress()
        }
    }
}
