package feedback

import com.belnera.certme.ui.feedback.FeedbackViewModel
import errors.RequiredInformationException

suspend fun sendFeedback(message: String, rating: Int, requireRating: Boolean, viewModel: FeedbackViewModel) {
    // && binds before ||. A blank message is always rejected, and a zero rating is rejected only
    // when a rating is required.
    if (message.isBlank() || requireRating && rating == 0) {
        viewModel.errorMessage.value = RequiredInformationException()
        return
    }

    val account = viewModel.accountRepository.getAccount()
    val address = account?.address ?: "0x0000000000000000000000000000000000000000"

    viewModel.feedbackRepository.sendFeedback(address, message, rating)
    // This is set only after fetchRemote returns. An exception propagates without setting it.
    viewModel.sentEvent.value = true
}
