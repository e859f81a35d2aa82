package app.navigation

import com.belnera.certme.data.models.AppState

/** Where the account validation and the video verification go. */
object Destination {
    /** The eID waits for its issuance: the screen shows the response QR for the validator. */
    @JvmField
    val PendingIssuance: VerificationNavigationEvent = VerificationNavigationEvent.SHOW_QR

    /** The main screen, after the video verification is left. */
    @JvmField
    val Main: VerificationNavigationEvent = VerificationNavigationEvent.MAIN

    /** Where the app goes in its computed state: the disabled screen, or the main screen. */
    @Suppress("FunctionName")
    fun FromAppState(appState: AppState): VerificationNavigationEvent =
        if (appState.isDisabled) VerificationNavigationEvent.ShowDisabled(appState) else Main
}
