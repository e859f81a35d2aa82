/*
 * Shows the PeldaNix document in a web view and routes its signals through handler objects built
 * on this activity. Its structure matches the GDPR screen. Content loading feeds a
 * BlockCipherTable wrapping the view model, the bottom-reached, back-press and button callbacks
 * are handlers cast to Kotlin function types, and view-model outputs are observed with this
 * activity's lifecycle. Calling stop() posts an EXIT navigation event into the same sink that
 * NavigationEventHandler observes.
 */
package com.belnera.certme.ui.onboarding.peldanix

import android.os.Bundle
import androidx.activity.viewModels
import com.belnera.certme.client.R
import app.errordialog.NoServiceDialogController
import app.events.Event
import app.events.EventObserver
import app.events2.Stoppable
import app.ui.handlers.DocumentReadObserver
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_security_precautions.*
import app.navigation.VerificationNavigationEvent
import app.peldanix.ActionHandler
import app.peldanix.BackPressHandler
import app.peldanix.BasePeldaNixActivity
import app.peldanix.ErrorDialogHandler
import app.peldanix.LoadingToggleHandler
import app.peldanix.NavigationEventHandler
import app.peldanix.ProgressStateHandler
import app.language.BlockCipherTable
import app.peldanix.ServiceErrorHandler
import results.ResultHandler
import screen.ActivityCallbacks
import app.ui.actions.AppBarAction
import app.ui.actions.AppBarConfig
import app.urls.UrlTemplateProvider
import app.urlvalidation.UrlValidator
import app.language.WebContentLoader
import app.reply.Polarity

class PeldaNixActivity : BasePeldaNixActivity(), ActivityCallbacks, Stoppable {
    @Inject
    lateinit var navigationHelper: NoServiceDialogController

    @Inject
    lateinit var localizedUrlsService: UrlTemplateProvider

    @Inject
    lateinit var preferencesStore: UrlValidator

    @Inject
    lateinit var webViewBehaviour: WebContentLoader

    private val viewModel: PeldaNixViewModel by viewModels()

    val peldaNixViewModel: PeldaNixViewModel
        get() = viewModel

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    private val localizedUrls by lazy {
        localizedUrlsService.getPeldaNixUrl()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_security_precautions)

        tblAcceptReject.areButtonsEnabled = false

        appBar.config = AppBarConfig(
            R.string.label_legal_docs_security_precautions,
            AppBarAction.NONE,
            true
        )

        webViewBehaviour.loadContent(wvPeldaNix, localizedUrls, BlockCipherTable(viewModel))
        // Each cast requires the handler to implement the matching function type; otherwise
        // ClassCastException is thrown during onCreate.
        webViewBehaviour.setBottomReachedCallback(ProgressStateHandler(this) as () -> Unit)
        appBar.onBackPressed = BackPressHandler(this) as () -> Unit

        // The button callback receives a Polarity, so one handler serves both accept and reject.
        tblAcceptReject.onButtonClick = ActionHandler(this) as (Polarity) -> Unit

        viewModel.errorSink.observe(this, EventObserver(
            NavigationEventHandler(this)
        ))

        viewModel.errors.observe(this, ResultHandler(
            ServiceErrorHandler(this),
            LoadingToggleHandler(this),
            ErrorDialogHandler(this)
        ))

        // DocumentReadObserver reacts to the view model's table state for as long as this activity
        // is active.
        viewModel.table.state.observe(
            this,
            DocumentReadObserver(this)
        )
    }

    /**
     * Reuses the error sink to send EXIT, so exiting flows through the EventObserver registered in
     * onCreate rather than a separate path.
     */
    override fun stop() {
        viewModel.errorSink.value = Event(
            VerificationNavigationEvent.EXIT
        )
    }
}
