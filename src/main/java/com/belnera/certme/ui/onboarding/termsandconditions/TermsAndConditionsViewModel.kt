/*
 * Backs the terms screen with the account-creation view model, adding web-view progress state and
 * other names for inherited members. legalDocsState starts as LiveDataProgressDSE(0, 0) and is
 * observed by the activity. securityRepository and scope return the inherited termsRepository and
 * loadingState objects themselves.
 */
package com.belnera.certme.ui.onboarding.termsandconditions

import app.data.repository.AccountRepository
import app.data.repository.SecurityRepository
import app.state.AppStateService
import keystore.KeyStoreService
import callbacks.SuspendStringCallback
import app.errordialog.NoServiceDialogController
import app.onboarding.CreateAccountViewModel
import webview.LiveDataProgressDSE
import androidx.lifecycle.MutableLiveData

class TermsAndConditionsViewModel(
    accountRepository: AccountRepository,
    termsRepository: SecurityRepository,
    appStateService: AppStateService,
    keystoreService: KeyStoreService,
    legalDocsService: SuspendStringCallback,
    noServiceHandler: NoServiceDialogController,
) : CreateAccountViewModel(
    accountRepository = accountRepository,
    termsRepository = termsRepository,
    appStateService = appStateService,
    keystoreService = keystoreService,
    legalDocsUrl = legalDocsService,
    noServiceHandler = noServiceHandler,
) {
    @JvmField
    val legalDocsState = LiveDataProgressDSE(0, 0)

    /* The names that accepting the terms uses. */
    val securityRepository: SecurityRepository
        get() = termsRepository

    val scope: MutableLiveData<Boolean>
        get() = loadingState

    /**
     * Delegates to the inherited reportTermsAndGoToMain, so the result and any exception are that
     * method's.
     */
    suspend fun goHome() = reportTermsAndGoToMain()

}
