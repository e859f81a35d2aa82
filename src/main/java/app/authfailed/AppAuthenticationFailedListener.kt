package app.authfailed

/** Hears the authentication-failed dialog's two buttons. */
interface AppAuthenticationFailedListener {
    fun onPrimaryAction()

    fun onSecondaryAction()
}

/** A yes-or-no answer to the dialog: retry (positive) or give up (negative). */
interface ConfirmCallback : AppAuthenticationFailedListener {
    fun onPositive()

    fun onNegative()

    override fun onPrimaryAction() = onPositive()

    override fun onSecondaryAction() = onNegative()
}
