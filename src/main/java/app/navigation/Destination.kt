package app.navigation

/** Where the account validation goes once its attributes are accepted. */
object Destination {
    /** The eID waits for its issuance: the screen shows the response QR for the validator. */
    @JvmField
    val PendingIssuance: VerificationNavigationEvent = VerificationNavigationEvent.SHOW_QR
}
