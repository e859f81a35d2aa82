/*
 * Runs the legal-docs suspend callback from blocking code and wraps the outcome in a Result. Each
 * failure is both posted to exceptionLiveData and returned as a failed Result.
 */
package app.onboarding

import app.base.ExceptionViewModel
import callbacks.SuspendStringCallback
import errors.WrappedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import util.KeyboardUtils

public open class LegalDocsViewModel(
        private val legalDocsService: SuspendStringCallback
) : ExceptionViewModel() {

    /** The name that the security-precautions screen uses. */
    fun loadUrl(legalDocsUrl: String) = loadLegalDocsUrl(legalDocsUrl)

    fun loadLegalDocsUrl(legalDocsUrl: String): Result<Any?> {
        return try {
            // runBlocking holds the calling thread until process returns, while the callback
            // itself runs on the IO dispatcher.
            Result.success(
                    runBlocking(Dispatchers.IO) { legalDocsService.process(legalDocsUrl) }
            )
        } catch (e: Exception) {
            @Suppress("NAME_SHADOWING")
            val e = if (KeyboardUtils.isCancellation(e)) e else WrappedException(e)
            exceptionLiveData.postValue(e)
            return Result.failure(e)
        }
    }
}
