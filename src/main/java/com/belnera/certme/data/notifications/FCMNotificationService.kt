/*
 * Handles incoming push messages. Each data payload becomes an FCMNotification whose type picks an
 * immediate reaction: starting an activity for authentication, or sending an app broadcast that
 * asks for a state recompute, attribute loading, account sync or a request refresh. Every handled
 * message then shows a notification, with a one-shot tap intent only for authentication. A new
 * push token clears the session.
 */
package com.belnera.certme.data.notifications

import android.app.PendingIntent
import android.content.Intent
import com.belnera.certme.data.models.FCMNotification
import com.belnera.certme.data.models.NotificationType
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import app.messaging.HiltFirebaseMessagingService
import app.messaging.NotificationHelper
import services.JsonService
import app.services.SettingsRepository

@AndroidEntryPoint
class FCMNotificationService : HiltFirebaseMessagingService() {

    @Inject
    lateinit var jsonService: JsonService

    @Inject
    lateinit var notificationFactory: NotificationHelper

    @Inject
    lateinit var pushTokenReportingService: SettingsRepository

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data

        // The data payload is mapped onto FCMNotification through its JSON form
        val notificationData = jsonService.fromJson(FCMNotification::class.java, jsonService.toJson(data)) as FCMNotification
        val notificationType = NotificationType.fromString(notificationData.typeAsString)

        when (notificationType) {
            // buildClickIntent throws if clickAction or body is missing, which aborts the handler
            // before any notification is shown.
            NotificationType.AUTHENTICATION -> startActivity(buildClickIntent(notificationData))
            NotificationType.SUSPENSION,
            NotificationType.REVOKE,
            NotificationType.UNSUSPENSION -> sendBroadcast(
                appBroadcast(this, "ACTION_RECOMPUTE_APP_STATE")
            )
            NotificationType.VIDEO_VERIFICATION_ACCEPTED,
            NotificationType.VIDEO_VERIFICATION_REJECTED,
            NotificationType.VIDEO_VERIFICATION_FAILED -> sendBroadcast(
                appBroadcast(this, "ACTION_LOAD_VIDEO_VERIFICATION_VERIFIED_ATTRIBUTES")
            )
            NotificationType.VERIFICATION -> sendBroadcast(
                appBroadcast(this, "ACTION_SYNCHRONIZE_ACCOUNT")
            )
            NotificationType.IDENTITY -> sendBroadcast(
                appBroadcast(this, "ACTION_REFRESH_REQUESTS")
            )
            else -> {}
        }

        // Title and body come from the message's notification part, not the data payload; an
        // absent part gives empty strings.
        val notificationTitle =
            remoteMessage.notification?.title ?: ""
        val notificationBody = remoteMessage.notification?.body ?: ""

        when (notificationType) {
            NotificationType.AUTHENTICATION -> {
                // FLAG_ONE_SHOT lets this pending intent be sent only once, and FLAG_IMMUTABLE
                // keeps whoever sends it from altering the click intent.
                val pendingIntent = PendingIntent.getActivity(
                    this,
                    0,
                    buildClickIntent(notificationData),
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                )
                notificationFactory.show(
                    title = notificationTitle,
                    body = notificationBody,
                    type = notificationType,
                    pendingIntent = pendingIntent
                )
            }
            else -> notificationFactory.show(
                title = notificationTitle,
                body = notificationBody,
                type = notificationType,
            )
        }
    }

    override fun onNewToken(token: String) {
        // Runs clearSession on GlobalScope so the suspend call can outlive this callback; the new
        // token itself is not passed on.
        GlobalScope.launch {
            pushTokenReportingService.clearSession()
        }
    }

    /**
     * Builds an implicit intent whose action is the payload's click action, and carries the
     * payload body as the "body" extra.
     */
    private fun buildClickIntent(notification: FCMNotification): Intent {
        val clickAction = notification.clickAction
            ?: throw Exception("Missing notification click action")

        val body = notification.body
            ?: throw Exception("Missing notification body")

        val intent = Intent(clickAction).apply {
            // NEW_TASK allows starting an activity from a service context; CLEAR_TOP closes
            // activities above an existing instance of the target.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        intent.putExtra("body", body)
        return intent
    }

    companion object {
        /**
         * Suspends until Firebase returns the current registration token; a failed task makes
         * await throw.
         */
        suspend fun getTokenAsync(): String {
            return FirebaseMessaging.getInstance().token.await()
        }
    }
}
