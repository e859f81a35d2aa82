/*
 * Resolves an intent into a Firebase dynamic link and hands its deep-link URL to the URL handler.
 * Lookup errors, missing data and invalid links are reported as a failed Result.
 */
package app.services

import android.content.Intent
import app.signing.SignFlow
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import errors.InvalidLinkException
import errors.NullDeepLinkException
import errors.NullDynamicLinkException
import kotlinx.coroutines.tasks.await

class DynamicLinksListenerServiceImpl(
    private val deepLinkService: UrlHandler,
    private val signRequestsService: SignFlow,
) : DeepLinkHandler {

    override suspend fun handleDeepLink(intent: Intent): Result<Unit> {
        val pendingDynamicLinkData = try {
            FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .await()
        } catch (exception: Exception) {
            // Any error from the Firebase lookup becomes a failed Result.
            return Result.failure(exception)
        }
        if (pendingDynamicLinkData == null) return Result.failure(NullDynamicLinkException())

        val deepLink = pendingDynamicLinkData.link ?: return Result.failure(NullDeepLinkException())

        try {
            // Signing is switched off before the URL is handled. Only InvalidLinkException becomes
            // a failure; other exceptions propagate to the caller.
            signRequestsService.setSigning(false)
            deepLinkService.handleUrl(deepLink.toString())
        } catch (exception: InvalidLinkException) {
            return Result.failure(exception)
        }
        return Result.success(Unit)
    }
}
