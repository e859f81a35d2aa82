/*
 * Wraps a NotificationType read from an Intent string extra, and remote and local intents use
 * different extra names.
 */
package com.belnera.certme.data.models

import android.content.Intent

data class Notification(val type: NotificationType) {

    companion object {

        /**
         * Pull the type of a notification from an intent.
         */
        private fun fromIntent(intent: Intent, notificationTypeArgumentName: String)
                = Notification(NotificationType.fromString(intent.getStringExtra(notificationTypeArgumentName)))

        /**
         * Returns null when there is no "type" extra, but a present unmatched value still yields
         * UNKNOWN.
         */
        fun fromFCMIntent(intent: Intent) = if (!intent.hasExtra("type")) null else fromIntent(intent,
                "type")

        /**
         * Never returns null, because a missing extra maps to UNKNOWN through fromString.
         */
        fun fromLocalIntent(intent: Intent) = fromIntent(intent,
                "NOTIFICATION_TYPE")
    }

    /**
     * True only for the three video verification types.
     */
    fun isLandeRenNotification() = type == NotificationType.VIDEO_VERIFICATION_ACCEPTED
            || type == NotificationType.VIDEO_VERIFICATION_REJECTED
            || type == NotificationType.VIDEO_VERIFICATION_FAILED
}
