package app.errordialog

/** Hears the no-service dialog: retry (it was shown and the user wants to try again) or cancel. */
interface ErrorDialogListener {
    fun onShown()

    fun onDismissed()

    fun onErrorDialogRetry() = onShown()

    fun onErrorDialogCancel() = onDismissed()
}
