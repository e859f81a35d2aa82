package app.services

import app.prefs.PreferencesStorage

/* The preferences' values under the accessor names that the push-token reporting calls. */

fun PreferencesStorage.getLastReportedPushNotificationTokenHash(): String = lastReportedPushNotificationTokenHash

fun PreferencesStorage.setLastReportedPushNotificationTokenHash(hash: String) {
    lastReportedPushNotificationTokenHash = hash
}

fun PreferencesStorage.getAddress(): String = address
