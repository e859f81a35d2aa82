/*
 * Starts the keystore service, then syncs the account and reports terms.
 */
package app.onboarding

suspend fun CreateAccountViewModel.createAccount() {
    keystoreService.start()
    createAccountAndReportTerms()
}
