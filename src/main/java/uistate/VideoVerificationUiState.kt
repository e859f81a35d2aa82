package uistate

/** What a step inside the video call shows: a code sent to the phone number, or nothing yet. */
sealed class VideoVerificationUiState {
    data class OtpRequest(val phoneNumber: String) : VideoVerificationUiState()

    class Idle : VideoVerificationUiState()
}
