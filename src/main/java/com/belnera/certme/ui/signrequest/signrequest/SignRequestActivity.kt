package com.belnera.certme.ui.signrequest.signrequest

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.os.Bundle
import android.view.View
import app.errordialog.NoServiceDialogController
import com.belnera.certme.data.models.SignRequest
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

    /** Who asks, and for which request; a request with a payload takes the title of its kind. */
    fun showRequest(request: SignRequest) {
        tvRequestId.text = getString(R.string.label_sign_requests_request_id, request.id)
        tvTitle.text = when {
            request.isPayloadLessSignRequest() -> getString(R.string.label_sign_requests_title, request.asPayloadLessSignRequest().service.name)
            request.isVerificationPayloadSignRequest() -> getString(R.string.label_verification_payload_sign_requests_title)
            else -> getString(R.string.label_text_payload_sign_requests_title, request.asPayloadSignRequest<Any>().service.name)
        }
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
