package app.accountvalidation

import app.events.Event
import app.navigation.Destination
import com.belnera.certme.data.models.AccountStatus
import com.belnera.certme.ui.accountvalidation.AccountValidationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Runs the steps that follow the accepted attributes and sets the account status to
 * [AccountStatus.PENDING_ISSUANCE], then emits the pending issuance event.
 *
 * Any exception thrown on the way is posted to the error live data.
 */
suspend fun AccountValidationViewModel.onAttributesAccepted() {
    try {
        loadAttributes()
        publishQrResponse()
        // The status is set only after attributes load and the QR response is published, so a
        // failure in either leaves it unchanged.
        accountRepository.setAccountStatus(AccountStatus.PENDING_ISSUANCE)
        events.postValue(Event(Destination.PendingIssuance))
    } catch (
        exception: Exception,
    ) {
        error.postValue(exception)
    }
}

/** The accept step as the screen launches it, in the view model's scope. */
class AttributesAcceptedContinuation(
    private val viewModel: AccountValidationViewModel,
) : suspend (CoroutineScope) -> Unit {
    constructor(viewModel: AccountValidationViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) = viewModel.onAttributesAccepted()
}
