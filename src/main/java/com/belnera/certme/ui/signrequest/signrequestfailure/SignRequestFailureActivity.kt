/*
 * Shows the screen for a failed sign request. The error code from the launching intent becomes
 * FailureArgs and is passed to the view model's start. The view model's failure state is then
 * drawn through bindFailureState. Back goes through the back dispatcher. The primary button asks
 * the view model to close, and the resulting navigation event comes back through errorSink to
 * firstFidSingFailure.
 */
package com.belnera.certme.ui.signrequest.signrequestfailure

import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import com.belnera.certme.client.R
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import app.signing.error.SignErrorCode
import app.events.EventObserver
import failure.FailureArgs
import failure.SignRequestBaseActivity

@AndroidEntryPoint
class SignRequestFailureActivity : SignRequestBaseActivity() {
    private val viewModelDelegate: SignRequestFailureViewModel by viewModels()
    /**
     * This is lazy so the intent is read only when onCreate first uses it. A missing extra yields
     * DEFAULT's own code, which then matches DEFAULT.
     */
    private val argsDelegate: FailureArgs by lazy {
        val code = intent.getIntExtra(
            "SIGN_REQUEST_ERROR_CODE",
            SignErrorCode.DEFAULT.code,
        )

        // Unknown codes fall back to DEFAULT
        FailureArgs(
            SignErrorCode.values().firstOrNull { it.code == code } ?: SignErrorCode.DEFAULT,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_request_failure)
        // start runs before the observers attach, but LiveData still delivers its latest value
        // once this activity is started.
        viewModelDelegate.start(argsDelegate)
        viewModelDelegate.failureState.observe(this) { state ->
            bindFailureState(state)
        }
        viewModelDelegate.errorSink.observe(this, EventObserver(::firstFidSingFailure))
        findViewById<TextView>(R.id.tvSecondaryButton).setOnClickListener {
            this.onBackPressedDispatcher.onBackPressed()
        }
        findViewById<MaterialButton>(R.id.btPrimaryAction).setOnClickListener {
            viewModelDelegate.close()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
