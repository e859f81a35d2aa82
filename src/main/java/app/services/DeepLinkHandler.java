package app.services;

import android.content.Intent;

/**
 * This interface defines the contract for handling deep links.
 *
 */

public interface DeepLinkHandler {
    /**
     * Handles the link carried by the intent; the outcome arrives through the completion argument.
     */
    Object handleDeepLink(Intent intent, kotlin.coroutines.Continuation<? super kotlin.Result<kotlin.Unit>> $completion);
}
