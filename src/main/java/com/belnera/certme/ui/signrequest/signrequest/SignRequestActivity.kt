/*
 * Shows a pending sign request with a countdown and lets the user accept or decline it. onCreate
 * binds the view model's LiveData: the countdown fills the progress ring and the time text,
 * completion shows the progress bar and locks the buttons, errors pass through a retry, loading
 * and dialog chain, and a navigation event closes the screen. The primary button is enabled only
 * while time remains and no completion runs. Both the countdown and completion observers compute
 * this rule, so whichever fires last still applies it.
 */
package com.belnera.certme.ui.signrequest.signrequest

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import app.errordialog.NoServiceDialogController
import android.widget.Toast
import app.accountvalidation.UiCallback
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

    /** The time left to answer: its part of the request's whole time, and minutes and seconds. */
    fun showTimeRemaining(state: SignRequestViewModel.CountDownTimerState) {
        val percentage = state.remainingSeconds.toDouble() / state.totalSeconds
        cpiTimeRemaining.progress = (percentage * cpiTimeRemaining.max).toInt()
        // Formats as minutes and seconds; for example, 75 becomes 01:15.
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
        
        Toast.makeText(this@SignRequestActivity, message, Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_request)

        with(viewModel) {
            countDownState.observe(this@SignRequestActivity) { countDownTimerState ->
                btPrimaryAction.isEnabled = countDownTimerState.remainingSeconds > 0 && completionLive.value != true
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
                // A missing countdown value, before the first tick, counts as time left.
                btPrimaryAction.isEnabled = !it && countDownState.value.let { state -> state == null || state.remainingSeconds > 0 }
                tvSecondaryButton.isEnabled = !it
            }
            signRequest.observe(this@SignRequestActivity, UiCallback(5, this@SignRequestActivity))
            // Any navigation event just closes this screen.
            navigationEvents.observe(this@SignRequestActivity) {
                finish()
            }
            errorSink.observe(this@SignRequestActivity, EventObserver(
                SignRequestEventHandler(this@SignRequestActivity)
            ))
        }
        btPrimaryAction.setOnClickListener {
            // accept suspends, so it runs in the activity's scope and is cancelled if the activity
            // is destroyed.
            lifecycleScope.launch { viewModel.accept() }
        }
        tvSecondaryButton.setOnClickListener {
            // The decline is launched in the view model's own scope, not the activity's.
            viewModel.onBackPress()
        }
    }
}
