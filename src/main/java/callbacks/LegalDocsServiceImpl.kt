package callbacks

import bm.t_2
import ck.b0_2
import ck.v_2
import ck.x_2
import app.errordialog.NoServiceDialogController
import app.urlvalidation.UrlValidator

class LegalDocsServiceImpl(
    private val urlValidationService: UrlValidator,
    private val httpClient: v_2,
    private val noServiceHandler: NoServiceDialogController
) : SuspendStringCallback {

    override suspend fun process(url: String): b0_2 {
        return try {
            urlValidationService.validateLegalDocsUrl(url)
            val requestBuilder = x_2.a_2()
            requestBuilder.g(url)
            val request = requestBuilder.b()
            httpClient.d(request).b()
        } catch (e: Exception) {
            // Exceptions matching these checks are rethrown untouched, skipping the dialog.
            if (t_2.Q(e) || !t_2.S(e, true)) throw e
            // Retry when the user chooses to try again from the no-service dialog
            if(noServiceHandler.awaitNoInternetDialog(true))
            {
                // Repeats validation and the request, recursing once per retry.
                process(url)
            }else
            {
                noServiceHandler.exitApp()
                // Rethrown so callers never see the exit as success.
                throw e
            }
        }
    }
}
