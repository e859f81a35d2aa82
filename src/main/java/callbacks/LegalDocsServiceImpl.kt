/*
 * Validates a legal-document URL, then fetches it with a blocking OkHttp call and returns the
 * response. Network failures open the no-service dialog; choosing to retry repeats the whole
 * validate-and-fetch path, while declining exits the app.
 */
package callbacks

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import util.KeyboardUtils
import app.errordialog.NoServiceDialogController
import app.urlvalidation.UrlValidator

class LegalDocsServiceImpl(
    private val urlValidationService: UrlValidator,
    private val httpClient: OkHttpClient,
    private val noServiceHandler: NoServiceDialogController
) : SuspendStringCallback {

    override suspend fun process(url: String): Response {
        return try {
            urlValidationService.validateLegalDocsUrl(url)
            val requestBuilder = Request.Builder()
            requestBuilder.url(url)
            val request = requestBuilder.build()
            httpClient.newCall(request).execute()
        } catch (e: Exception) {
            // Cancellations and errors not reported as network errors are rethrown unchanged, with
            // no dialog.
            if (KeyboardUtils.isCancellation(e) || !KeyboardUtils.isNetworkError(e, true)) throw e
            // Retry when the user chooses to try again from the no-service dialog
            if(noServiceHandler.awaitNoInternetDialog(true))
            {
                // This is recursive, so retries repeat for as long as the user keeps choosing to
                // try again.
                process(url)
            }else
            {
                // The original exception is still rethrown after exitApp, so the caller sees the
                // failure.
                noServiceHandler.exitApp()
                throw e
            }
        }
    }
}
