/*
 * Declares how screens show the no-service dialog, exit the app, and suspend until the no-internet
 * dialog is answered.
 */
package app.errordialog

interface NoServiceDialogController {

    fun showNoServiceDialog()

    fun exitApp()
    suspend fun awaitNoInternetDialog(cancellable: Boolean): Boolean

}
