package app.verification.service

/** Holds the video verification's state; it starts idle. */
abstract class LandeRenStateBase {
    var state: VerificationState = VerificationState.Idle.INSTANCE
        private set

    fun setState(state: VerificationState) {
        this.state = state
    }
}
