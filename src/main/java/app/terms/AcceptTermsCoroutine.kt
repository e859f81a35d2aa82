package app.terms

import app.onboarding.CreateAccountContinuation
import com.belnera.certme.ui.onboarding.termsandconditions.TermsAndConditionsViewModel

/**
 * Approves the terms locally, then continues depending on whether the stored account has an address.
 * */
suspend fun TermsAndConditionsViewModel.acceptTerms() {
    // Read before the terms are approved locally.
    val address = accountRepository.getAccount()?.address
    securityRepository.approveTermsLocally()
    when (address) {
        null -> { // no account address stored
            collectIn(scope, errors, CreateAccountContinuation(this))
        }

        else -> { // account address stored
            collectIn(scope, errors, (suspend { goHome() }) as Function1<*, *>)
        }
    }
}

/** The coroutine that the terms screen launches when the user accepts the terms. */
class AcceptTermsCoroutine(
    private val viewModel: TermsAndConditionsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.acceptTerms()
}
