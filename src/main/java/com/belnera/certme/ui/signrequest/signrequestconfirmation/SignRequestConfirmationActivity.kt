/*
 * Confirmation screen shown after a sign request; its continue button just closes it. The empty
 * observer on signRequest keeps that LiveData active while the screen is started, without reacting
 * to its values.
 */
package com.belnera.certme.ui.signrequest.signrequestconfirmation

import android.os.Bundle
import androidx.activity.viewModels
import com.belnera.certme.client.R
import confirmation.ConfirmationBaseActivity
import kotlinx.android.synthetic.main.activity_sign_request_confirmation.*

internal class SignRequestConfirmationActivity : ConfirmationBaseActivity() {
    private val viewModel by viewModels<SignRequestConfirmationViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_request_confirmation)

        with(viewModel) {
            signRequest.observe(this@SignRequestConfirmationActivity) { }
            this@SignRequestConfirmationActivity.btContinue
                .setOnClickListener {
                    finish()
                }
        }
    }

}
