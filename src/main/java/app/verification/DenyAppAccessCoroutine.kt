/*
 * Ends the flow by asking the view model's noServiceHandler to exit the app.
 */
package app.verification

import com.belnera.certme.ui.landeren.activities.resumevideoverification.ResumeLandeRenViewModel

class DenyAppAccessCoroutine(private val viewModel: ResumeLandeRenViewModel) {
    suspend fun run() {
        viewModel.noServiceHandler.exitApp()
    }
}
