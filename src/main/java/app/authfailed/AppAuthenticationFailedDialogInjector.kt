package app.authfailed

/** The component of the authentication-failed dialog: it has no field to fill. */
interface AppAuthenticationFailedDialogInjector {
    fun inject()
}
