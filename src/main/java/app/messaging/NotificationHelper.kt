package app.messaging

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import com.belnera.certme.data.models.NotificationType

/**
 * Builds and shows the app's notifications. The Kotlin form of the interface, so that callers may
 * name its arguments and leave out those that have defaults.
 */
interface NotificationHelper {
    fun cancel()

    fun buildNotification(intent: Intent): Notification

    fun getPendingIntent(notificationType: NotificationType): PendingIntent

    fun show(
        title: String,
        body: String,
        type: NotificationType = NotificationType.UNKNOWN,
        notificationId: Int? = null,
        pendingIntent: PendingIntent = getPendingIntent(type),
        options: ResultTarget = ResultTarget.DismissTarget.INSTANCE,
        isOngoing: Boolean = false,
    )

    fun dismiss()

    fun clearAll()
}
