/*
 * Builds and sends anonymous feedback as an extension on FeedbackDisabledViewModel, using its
 * preferences storage and feedback repository. The reason sent is the device state's name when the
 * device is not TRUSTED, and otherwise the account status's name. submitEvent is posted only after
 * the send returns.
 */
package app.disabled.feedback

import app.disabled.coroutines.DisabledUiState
import com.belnera.certme.data.models.AccountStatus
import com.belnera.certme.data.models.DeviceState
import com.belnera.certme.data.models.FeedbackMessage
import com.belnera.certme.ui.disabled.fragments.feedbackdisabled.FeedbackDisabledViewModel
import errors.ScreenStateException

suspend fun FeedbackDisabledViewModel.sendFeedbackCoroutine(
    text: String, state: DisabledUiState
) {
    // The zero address is sent when no wallet address is stored
    val address = preferencesStorage.getStoredAddress().ifEmpty {
        "0x0000000000000000000000000000000000000000"
    }
    // The device state comes first, so an untrusted device reports its own name even when the
    // account is enabled.
    val status = if (state.device.deviceState != DeviceState.TRUSTED) {
        state.device.deviceState.name
    } else {
        // A trusted device whose account status is null or enabled has nothing to report, so
        // ScreenStateException(0) is thrown and nothing is sent.
        state.accountStatus?.takeIf { !AccountStatus.isEnabled(it) }?.name
            ?: throw ScreenStateException(0)
    }

    val message = FeedbackMessage(
        message = text,
        reason = status,
        address = address
    ).toString()

    // If this call throws, submitEvent is not posted.
    feedbackRepository.sendAnonymousFeedback(message)
    submitEvent.postValue(Unit)
}
