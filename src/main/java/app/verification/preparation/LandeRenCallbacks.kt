package app.verification.preparation

import app.lanviro.LandeRenEvent

/**
 * What the video verification's steps ask of the screen that hosts them: go to another step, go
 * back, and go on once the video call is over or has failed. A step's event and its "send" are the same move.
 */
interface LandeRenCallbacks {
    fun loadItems()

    fun onNavigate(event: LandeRenEvent)

    fun handleBack()

    fun onVideoCallFinished()

    fun onVideoCallFailed(errorCode: String)

    fun onEvent(event: LandeRenEvent) = onNavigate(event)

    fun sendEvent(event: LandeRenEvent) = onNavigate(event)

    fun navigateBack() = handleBack()
}
