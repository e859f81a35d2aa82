package chat

/** What the verified attributes' step asks of the screen that hosts it. */
interface ResumeCallbacks {
    /** The attributes are signed: the wait for the eID follows. */
    fun onRetryRequested()

    /** The attributes are given up: the verification starts again. */
    fun onCancel()

    /** Loading or signing ended in the verification's error. */
    fun onResultLoaded()
}
