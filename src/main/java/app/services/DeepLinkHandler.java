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
    Object handleDeepLink(Intent intent, zg.d_2<? super vg.k_2<vg.q_2>> $completion);
}
