/*
 * Shows the GDPR legal document in a web view and hands each UI and view-model signal to a
 * dedicated callback object. The URL comes from the template provider. Page loading reports to the
 * view model, and reaching the page bottom and back presses go to callbacks built on this
 * activity. The accept/reject bar starts with its buttons disabled and is hidden entirely in
 * read-only mode. Error events, results and table state are observed with this activity as
 * lifecycle owner, so they are delivered only while it is active.
 */
package com.belnera.certme.ui.onboarding.gdpr

import app.accountvalidation.UiCallback
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.belnera.certme.client.R
import app.errordialog.NoServiceDialogController
import app.events.EventObserver
import gdprscreen.BackPressedCallback
import gdprscreen.BaseLegalDocsActivity
import gdprscreen.BottomReachedCallback
import gdprscreen.ButtonClickCallback
import gdprscreen.GdprContentCallback
import gdprscreen.LegalDocsEventCallback
import gdprscreen.ReadOnlyState
import gdprscreen.ResultErrorCallback
import gdprscreen.ResultLoadingCallback
import gdprscreen.ResultSuccessCallback
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_gdpr.*
import results.ResultHandler
import screen.ActivityCallbacks
import app.ui.actions.AppBarAction
import app.ui.actions.AppBarConfig
import app.urls.UrlTemplateProvider
import app.urlvalidation.UrlValidator
import app.language.WebContentLoader

class GDPRActivity : BaseLegalDocsActivity(), ActivityCallbacks {
    @Inject
    lateinit var navigationHelper: NoServiceDialogController

    @Inject
    lateinit var localizedUrlsService: UrlTemplateProvider

    @Inject
    lateinit var preferencesStore: UrlValidator

    @Inject
    lateinit var webViewBehaviour: WebContentLoader

    /**
     * Read lazily from the launching intent; a missing READ_ONLY extra means the normal
     * accept/reject mode.
     */
    private val readOnly by lazy {
        ReadOnlyState(intent.getBooleanExtra("READ_ONLY", false))
    }

    private val viewModel: GDPRViewModel by viewModels()

    /**
     * Gives code outside the activity read access to the otherwise private view model.
     */
    val gdprViewModel: GDPRViewModel
        get() = viewModel

    /**
     * Resolved once, on first use in onCreate.
     */
    private val localizedUrls by lazy {
        localizedUrlsService.getGdprUrl()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_gdpr)

        tblAcceptReject.areButtonsEnabled = false

        appBar.config = AppBarConfig(
            R.string.label_legal_docs_gdpr,
            AppBarAction.NONE,
            true
        )

        // The buttons were already disabled above; read-only mode also removes the bar from view.
        if (readOnly.isReadOnly) {
            tblAcceptReject.isVisible = false
        }

        webViewBehaviour.loadContent(wvGDPR, localizedUrls, GdprContentCallback(viewModel))
        webViewBehaviour.setBottomReachedCallback(BottomReachedCallback(this))
        appBar.onBackPressed = BackPressedCallback(this)

        tblAcceptReject.onButtonClick = ButtonClickCallback(this)

        viewModel.errorSink.observe(this, EventObserver(
            LegalDocsEventCallback(this)
        ))

        viewModel.errors.observe(this, ResultHandler(
            ResultSuccessCallback(this),
            ResultErrorCallback(this),
            ResultLoadingCallback(this)
        ))

        viewModel.table.state.observe(
            this,
            UiCallback(3, this)
        )
    }
}
