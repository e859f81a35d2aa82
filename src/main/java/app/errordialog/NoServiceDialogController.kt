package app.errordialog

/**
 * The dialog shown when the server cannot be reached. NoServiceDialogController.java is the
 * decompiled form of this interface.
 */
interface NoServiceDialogController {
    fun showNoServiceDialog()

    fun exitApp()

    /** Resumes with true when the user retries, false when the dialog is dismissed. */
    suspend fun awaitNoInternetDialog(cancellable: Boolean): Boolean
}
