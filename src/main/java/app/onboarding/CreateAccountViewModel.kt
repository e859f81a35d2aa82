/*
 * Onboarding view model that syncs the new account with the blockchain and then reports terms
 * approval. After a network failure it offers a no-internet dialog and either retries or exits.
 */
package app.onboarding

import androidx.lifecycle.MutableLiveData
import app.data.repository.AccountRepository
import app.data.repository.SecurityRepository
import app.errordialog.NoServiceDialogController
import app.state.AppStateService
import callbacks.SuspendStringCallback
import keystore.KeyStoreService
import util.KeyboardUtils

open class CreateAccountViewModel(
        accountRepository: AccountRepository,
        termsRepository: SecurityRepository,
        appStateService: AppStateService,
        val keystoreService: KeyStoreService,
        legalDocsUrl: SuspendStringCallback,
        protected val noServiceHandler: NoServiceDialogController
) : TermsAcceptanceViewModel(accountRepository, termsRepository, appStateService, legalDocsUrl) {

    val loadingState = MutableLiveData<Boolean>()

    /**
     * Each retry is a recursive call, so the sync and the report both run again from the start,
     * and every retry adds a stack frame.
     */
    suspend fun createAccountAndReportTerms() {
        try {
            accountRepository.syncWithBlockChain()
            reportTermsAndGoToMain()
        } catch (e: Exception) {
            when {
                // Cancellations and errors that are not network errors are rethrown unchanged, so
                // they reach the caller.
                KeyboardUtils.isCancellation(e) -> throw e
                !KeyboardUtils.isNetworkError(e, true) -> throw e
                else -> {
                    // Reads the dialog's result: true retries the whole operation, and false calls
                    // exitApp.
                    if (noServiceHandler.awaitNoInternetDialog(true)) {
                        createAccountAndReportTerms()
                    } else {
                        noServiceHandler.exitApp()
                    }
                }
            }
        }
    }
}
