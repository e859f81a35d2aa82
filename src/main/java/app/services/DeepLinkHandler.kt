package app.services

import android.content.Intent

/**
 * This interface defines the contract for handling deep links.
 *
 */
interface DeepLinkHandler {
    /**
     * Handles the link carried by the intent; the outcome arrives through the completion argument.
     */
    suspend fun handleDeepLink(intent: Intent): Result<Unit>
}
