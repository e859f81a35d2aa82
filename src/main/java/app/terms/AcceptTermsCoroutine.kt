package app.terms

import app.onboarding.CreateAccountContinuation
import com.belnera.certme.ui.onboarding.termsandconditions.TermsAndConditionsViewModel

/**
 * Clears the security data, then continues depending on whether the stored account has an address.
 * */
suspend fun TermsAndConditionsViewModel.acceptTerms() {
    // Read before the security data is cleared, so the branch reflects the account as it was
    // before clearing.
    val address = accountRepository.getAccount()?.address
    securityRepository.clearSecurityData()
    when (address) {
        null -> { // no account address stored
            collectIn(scope, errors, CreateAccountContinuation(this))
        }

        else -> { // account address stored
            collectIn(scope, errors) { goHome() }
        }
    }
}
