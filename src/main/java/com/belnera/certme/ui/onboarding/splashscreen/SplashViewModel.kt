/*
 * Decides the first screen after the splash delay. runSplash waits and then calls evaluateStartup,
 * which runs its checks in a fixed order: app state, approval of the latest terms, the user
 * account, then push token reporting. The first check that fails ends the run. Results reach the
 * screen only through the inherited navigation, errors and loadingState live data, so the activity
 * must observe them.
 */
package com.belnera.certme.ui.onboarding.splashscreen

import callbacks.SuspendStringCallback
import com.belnera.certme.data.models.DatabaseState
import app.data.repository.AccountRepository
import app.data.repository.SecurityRepository
import app.services.DeepLinkHandler
import app.services.SettingsRepository
import app.state.AppStateService
import keystore.KeyStoreService
import app.errordialog.NoServiceDialogController
import app.onboarding.CreateAccountViewModel
import app.events.Event
import app.navigation.VerificationNavigationEvent
import app.state.getState
import app.data.repository.hasUserAccount
import com.belnera.certme.data.models.isDisabled
import androidx.lifecycle.MutableLiveData
import errors.CryptoAuthenticationException
import kotlinx.coroutines.delay

open class SplashViewModel(
    pushTokenReportingService: SettingsRepository,
    dynamicLinksListenerService: DeepLinkHandler,
    termsRepository: SecurityRepository,
    accountRepository: AccountRepository,

    appStateService: AppStateService,
    keystoreService: KeyStoreService,
    legalDocsUrl: SuspendStringCallback,
    noServiceHandler: NoServiceDialogController,
) : CreateAccountViewModel(
    accountRepository = accountRepository,
    termsRepository = termsRepository,
    appStateService = appStateService,
    keystoreService = keystoreService,
    legalDocsUrl = legalDocsUrl,
    noServiceHandler = noServiceHandler,
) {
    private val pushTokenReportingService = pushTokenReportingService
    val dynamicLinksListenerService = dynamicLinksListenerService

    val noServiceDialogController: NoServiceDialogController
        get() = noServiceHandler

    /** Runs the block as [collectIn] does: loading set while it runs, a failure posted to errorData. */
    @JvmName("collectInLoading")
    private fun MutableLiveData<Boolean>.collectIn(errorData: MutableLiveData<Exception>, block: suspend () -> Unit) =
        collectIn(this, errorData, block as Function1<*, *>)

    /**
     * Keeps the splash screen up for 1.5 seconds, then decides where to go next.
     */
    suspend fun runSplash() {

        // Suspends for 1500 ms. If the calling coroutine is cancelled during the wait, no startup
        // check runs.
        delay(1500L)
        this.evaluateStartup()

    }

    private suspend fun evaluateStartup() {
        // True means stop. computeAppState has already posted any Disabled navigation or error
        // before returning.
        var isUpdating = computeAppState(false)
        if (isUpdating) return
        
        // Terms are checked before the account, so a user with unapproved terms goes to onboarding
        // even when an account exists.
        if (!termsRepository.isLastVersionOfTermsApproved(true)) {
            navigation.post(Event(VerificationNavigationEvent.Onboarding))
            return
        }
        
        // With no account, one is created and the terms reported while loadingState is true.
        // Failures go to errors, and this branch posts no navigation itself.
        if (!accountRepository.hasUserAccount()) {
            loadingState.collectIn(errors) { createAccountAndReportTerms() }
            return
        }
        
        // Either failure ends startup without reaching Main. A CryptoAuthenticationException
        // closes the app through noServiceHandler, and any other exception is posted to errors.
        try {
            pushTokenReportingService.reportTokenChanges(true)
        } catch (e: Exception) {
            if (e is CryptoAuthenticationException) {
                noServiceHandler.exitApp()
            } else errors.post(e)
            return
        }

        navigation.post(Event(VerificationNavigationEvent.Main))
    }

    /**
     * Returns true when startup must stop here: no state, unavailable database,
     * disabled app (navigates to the disabled screen) or an error.
     */
    suspend fun computeAppState(isUpdate: Boolean) =  try {
            // A null state stops startup with no navigation and no error posted.
            when (val state = appStateService.getState(isUpdate)) {
                null -> true
                else -> when {
                    // Unavailable is tested first, so an app that is both disabled and has an
                    // unavailable database stops without navigating to Disabled.
                    state.databaseState == DatabaseState.Unavailable  -> true
                    state.isDisabled() -> {
                        navigation.post(Event(VerificationNavigationEvent.Disabled(state)))
                        true
                    }
                    else -> false
                }
            }
    } catch (e: Exception) {
        // Exceptions from fetching or checking the state are posted rather than rethrown, and the
        // true result still stops startup.
        errors.post(e)
        true
    }
}
