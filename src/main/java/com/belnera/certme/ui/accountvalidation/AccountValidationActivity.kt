/*
 * Hosts the account validation screen. onCreate sets the layout and app bar, then connects the
 * view model's error, navigation-event and loading LiveData to handler objects built around this
 * activity. close and reset both post to the view model's restartCameraEvent, so either one asks
 * the scanner to start again.
 */
package com.belnera.certme.ui.accountvalidation

import android.os.Bundle
import androidx.activity.viewModels
import app.accountvalidation.AccountValidationActivityBase
import app.accountvalidation.AccountValidationErrorHandler
import app.accountvalidation.BackPressLambda
import app.accountvalidation.ShowErrorDialogLambda
import app.accountvalidation.ShowProgressLambda
import app.accountvalidation.ShowQrFragmentLambda
import app.accountvalidation.UiCallback
import app.errordialog.NoServiceDialogController
import app.events.EventObserver
import app.observers.ErrorObserver
import app.ui.actions.AppBarAction
import app.ui.actions.AppBarConfig
import app.ui2.Closeable2
import app.ui2.Resettable
import com.belnera.certme.client.R
import kotlinx.android.synthetic.main.activity_account_validation.appBar

class AccountValidationActivity : AccountValidationActivityBase(), Closeable2, Resettable {

    lateinit var noServiceDialogController: NoServiceDialogController

    /**
     * viewModels() creates this lazily on first access and scopes it to this activity, so the same
     * instance survives configuration changes.
     */
    val viewModel: AccountValidationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_validation)

        val appBarConfig = AppBarConfig(
            R.string.label_account_validation_app_bar_title,
            AppBarAction.NONE,
            true
        )

        appBar.config = appBarConfig

        viewModel.error.observe(this, ErrorObserver(
            AccountValidationErrorHandler(this),
            ShowProgressLambda(this),
            ShowErrorDialogLambda(this)))
        // errorSink carries navigation events wrapped in Event. The view model posts SCANNER when
        // it is created and VALIDATION_RESULT after a successful check.
        viewModel.errorSink.observe(this, EventObserver(ShowQrFragmentLambda(this)))
        viewModel.loading.observe(this, UiCallback(this))
        appBar.onBackPressed = { BackPressLambda(this).invoke() }
    }

    override fun close() {
        // Setting value must happen on the main thread. The Unit payload only marks that a restart
        // was requested.
        viewModel.restartCameraEvent.value = Unit
    }

    override fun reset() {
        viewModel.restartCameraEvent.value = Unit
    }
}
