/*
 * Shows the terms and conditions in a web view with accept and reject buttons, wired to
 * TermsAndConditionsViewModel. onCreate sets the layout and disables the buttons. It then loads
 * the terms URL through the injected WebContentLoader and hands the button, back and
 * bottom-reached actions to handler objects built around this activity. Last, it observes the view
 * model's navigation, errors, loading and legal document state. Views are looked up through
 * findViewCached, which keeps each successful lookup by id.
 */
package com.belnera.certme.ui.onboarding.termsandconditions

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.belnera.certme.client.R
import com.belnera.certme.ui.common.ContentWebView
import com.belnera.certme.ui.common.appbar.AppBar
import com.belnera.certme.ui.common.twobuttonslayout.TwoButtonsLayout
import app.ui.actions.AppBarAction
import app.ui.actions.AppBarConfig
import app.ui.handlers.ChangeObserver
import app.disabled.feedback.ViewStateObserver
import host.ViewCacheHost
import app.terms.TermsAndConditionsActivityBase
import app.terms.SetAcceptedAction
import app.terms.BackPressAction
import app.terms.ActionHandler
import app.terms.NavigationEventHandler
import app.terms.ServiceErrorHandler
import app.terms.ShowProgressAction
import app.terms.ErrorDialogHandler
import app.language.BlockCipherTable
import app.events.EventObserver
import app.urls.UrlTemplateProvider
import app.urlvalidation.UrlValidator
import app.errordialog.NoServiceDialogController
import app.language.WebContentLoader
import observers.ErrorObserver
import javax.inject.Inject
import app.reply.Polarity

/**
 * @see TermsAndConditionsActivityBase
 * @see TermsAndConditionsViewModel
 */
class TermsAndConditionsActivity : TermsAndConditionsActivityBase(), ViewCacheHost {

    /**
     * Holds only views that were found. An id whose lookup returned null is not stored, so it is
     * searched again on the next call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    fun findViewCached(viewId: Int): View? {
        val view = viewCache[viewId]
        return if (view == null) {
            val view = findViewById<View>(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
            view
        } else view
    }

    /**
     * Fetched once, on first use in onCreate. localizedUrlsService is lateinit, so reading this
     * before injection would throw UninitializedPropertyAccessException.
     */
    private val termsUrl by lazy {
        localizedUrlsService.getTermsAndConditionsUrl()
    }

    val termsViewModel by viewModels<TermsAndConditionsViewModel>()
    /// Necessary dependencies
    @Inject
    lateinit var navigationHelper: UrlValidator

    @Inject
    lateinit var localizedUrlsService: UrlTemplateProvider

    @Inject
    lateinit var noServiceHandler: NoServiceDialogController

    @Inject
    lateinit var webViewBehaviour: WebContentLoader

 
    /**
     * Sets up the screen with the accept/reject buttons disabled and registers the observers.
     *
     * @see com.belnera.certme.ui.common.twobuttonslayout.TwoButtonsLayout
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any findViewCached call. Without the layout the lookups return null,
        // and the casts that follow would throw.
        setContentView(R.layout.activity_terms_and_conditions)

        (findViewCached(R.id.tblAcceptReject) as TwoButtonsLayout).areButtonsEnabled = false

        (findViewCached(R.id.appBar) as AppBar).config =
            AppBarConfig(R.string.label_legal_docs_terms_and_conditions, AppBarAction.NONE, true)

        webViewBehaviour.loadContent(
            findViewCached(R.id.wvTermsAndConditions) as ContentWebView,
            termsUrl,
            BlockCipherTable(termsViewModel)
        )

        // Registers SetAcceptedAction as the loader's bottom-reached callback. The accept and
        // reject buttons start disabled just above.
        webViewBehaviour.setBottomReachedCallback(SetAcceptedAction(this) as () -> Unit)

        (findViewCached(R.id.appBar) as AppBar).onBackPressed = BackPressAction(this) as () -> Unit
        (findViewCached(R.id.tblAcceptReject) as TwoButtonsLayout).onButtonClick = ActionHandler(this) as (Polarity) -> Unit

        // Each observer is bound to this activity as lifecycle owner, so LiveData stops delivering
        // to it once the activity is destroyed.
        termsViewModel.navigation.observe(this, EventObserver(NavigationEventHandler(this)))
        termsViewModel.errors.observe(
            this,
            ErrorObserver(
                onServiceErrorReceived = ServiceErrorHandler(this),
                onTerminalError = ShowProgressAction(this),
                onError = ErrorDialogHandler(this)
            )
        )

        termsViewModel.loadingState.observe(this, ChangeObserver(5, this))
        termsViewModel.legalDocsState.state.observe(this, ViewStateObserver(4, this))

    }

}
