/*
 * Builds and posts the app's local notifications through NotificationManagerCompat and
 * AlarmManager, both fetched lazily from the Context. Each post goes through show, which registers
 * the main channel on Android O and above and resolves title, text and large icon from the
 * NotificationType. It then builds the notification and, depending on the ResultTarget, either
 * posts it at once or hands it to a broadcast receiver through an immediate alarm. ID 1 is shared:
 * clearAll posts an ongoing notice under it and dismiss cancels it. buildNotification separately
 * prepares an ongoing notification on a second channel with lights and vibration off, without
 * posting it.
 */
package app.messaging

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import app.localization.StringProvider


import com.belnera.certme.client.R
import com.belnera.certme.data.models.NotificationType
import com.belnera.certme.data.notifications.NotificationSchedulerBroadcastReceiver
import com.belnera.certme.ui.notification.NotificationActivity

import java.util.Random


/**
 * localizationService supplies most strings and both channel IDs, while context supplies
 * resources, colours, the package name and system services.
 */
class NotificationHelper2(
        private val context: Context,
        private val localizationService : StringProvider
) : NotificationHelper {

    /**
     * The manager is fetched only on first use. The Lazy itself is kept, so callers read it
     * through value.
     */
    private val notificationManagerCompat: Lazy<NotificationManagerCompat> = lazy { NotificationManagerCompat.from(context) }
    /**
     * Fetched on first use, and only the OtherTarget branch of show touches it.
     */
    private val alarmManager: Lazy<AlarmManager> = lazy { context.getSystemService(Context.ALARM_SERVICE) as AlarmManager }

    override fun dismiss() {
        // Cancels only ID 1, the slot where clearAll posts its ongoing notice. Notifications
        // posted under random IDs are untouched.
        notificationManagerCompat.value.cancel(1)
    }

    override fun getPendingIntent(notificationType: NotificationType): PendingIntent {
        val notificationIntent = Intent(context, NotificationActivity::class.java)
        // The activity opens in a fresh task that replaces any existing one, leaves no history or
        // recents entry and runs without animation.
        notificationIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_NO_ANIMATION or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
        notificationIntent.putExtra("NOTIFICATION_TYPE", notificationType.type)
        // The request code follows the notification type and FLAG_UPDATE_CURRENT keeps earlier
        // intents valid, so taps on older notifications still open the activity.
        return PendingIntent.getActivity(context, notificationType.type.hashCode(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    override fun clearAll() {
        // Posts an ongoing notification under fixed ID 1 with the update-token title and text,
        // which dismiss later removes. The omitted arguments take the defaults declared on the
        // interface method.
        show(
                localizationService.getString(R.string.label_notification_update_token_title),
                localizationService.getString(R.string.label_notification_update_token_content),
                notificationId = 1,
                isOngoing = true
        )
    }

    override fun show(
            title: String,
            content: String,
            notificationType: NotificationType,
            notificationId: Int?,
            pendingIntent: PendingIntent,
            options: ResultTarget,
            isOngoing: Boolean
    ) {
        val notificationManagerCompat = this.notificationManagerCompat.value
        // The channel is registered on every call. Re-creating a channel with an existing ID does
        // not reset its sound, lights or vibration, so those stay as the first creation set them.
        val notificationChannel = createNotificationChannel()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The !! holds because createNotificationChannel returns a channel on exactly these
            // SDK levels.
            notificationManagerCompat.createNotificationChannel(notificationChannel!!)
        }

        // Known types replace the caller's title and text with resource strings.
        val notification = buildNotificationContent(title, content, notificationType)
        // This must be the same ID string as the channel created above, or the notification is not
        // shown on Android O and above.
        val builder = NotificationCompat.Builder(context, localizationService.getString(R.string.certme_notification_channel_id))

        builder.setContentTitle(notification.first)
        builder.setContentText(notification.second)
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(notification.second)
        builder.setStyle(bigTextStyle)
        builder.setSmallIcon(R.drawable.ic_notification_transparent)
        builder.setColor(context.getColor(R.color.red_DA291C))
        builder.setLargeIcon(notification.third)
        builder.setAutoCancel(true)
        // Priority and the builder's sound take effect only below Android O. From O on, the
        // channel's importance and sound decide.
        builder.setPriority(Notification.PRIORITY_MAX)
        builder.setSound(getResourceUri())
        builder.setContentIntent(pendingIntent)
        builder.setOngoing(isOngoing)
        // An explicit ID lets a later post replace or cancel this one, while a random ID keeps it
        // from overwriting others. The same value doubles as the broadcast request code below.
        val intentId = notificationId ?: (Random().nextInt() + 100)
        val builtNotification = builder.build()

        when (options) {
            is ResultTarget.OtherTarget -> {
                // Hands the built notification to the broadcast receiver through an alarm
                val scheduledPendingIntent = PendingIntent.getBroadcast(context,
                        intentId,
                        Intent(
                                context,
                                NotificationSchedulerBroadcastReceiver::class.java
                        ).apply {
                            putExtra(
                                    "NOTIFICATION_ID",
                                    intentId
                            )
                            // The whole built Notification travels as a Parcelable extra next to
                            // its ID. FLAG_CANCEL_CURRENT drops any pending broadcast with the
                            // same request code, so a reused ID carries the newest notification.
                            putExtra(
                                    "LOCAL_NOTIFICATION",
                                    builtNotification
                            )
                        },
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // Trigger time 0 lies in the past, so AlarmManager delivers the broadcast at once,
                // waking the device if needed.
                alarmManager.value.set(AlarmManager.RTC_WAKEUP, 0, scheduledPendingIntent)
            }

            ResultTarget.DismissTarget.INSTANCE -> {
                val manager = this.notificationManagerCompat.value
                // Posting under an ID that is already showing replaces that notification.
                manager.notify(intentId, builtNotification)
            }
        }
    }

    /**
     * Returns the notification without posting it, leaving the caller to choose how to show it. It
     * is ongoing, public on the lock screen and in the call category.
     */
    override fun buildNotification(intent: Intent): Notification {
        val notificationManagerCompat = this.notificationManagerCompat.value
        val notificationChannel = createLandeRenNotificationChannel()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManagerCompat.createNotificationChannel(notificationChannel!!)
        }

        // Request code 0 with FLAG_CANCEL_CURRENT invalidates the PendingIntent from any earlier
        // call with an equal intent, so only the newest notification's tap target works.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notificationContent = localizationService.getString(R.string.label_notification_video_verification_in_progress_content)
        val builder = NotificationCompat.Builder(
                context,
                localizationService.getString(R.string.certme_video_verification_in_progress_notification_channel_id)
        )
        builder.setContentTitle(localizationService.getString(R.string.label_notification_video_verification_in_progress_title))
        builder.setContentText(notificationContent)
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(notificationContent)
        builder.setStyle(bigTextStyle)
        builder.setSmallIcon(R.drawable.ic_notification_transparent)
        builder.setColor(context.getColor(R.color.red_DA291C))
        builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_video_verification_notification))
        builder.setPriority(Notification.PRIORITY_MAX)
        builder.setOngoing(true)
        builder.setVisibility(Notification.VISIBILITY_PUBLIC)
        builder.setCategory(Notification.CATEGORY_CALL)
        builder.setContentIntent(pendingIntent)
        return builder.build()
    }

    override fun cancel() {
        // Posts the sign-request-failure notice; for this type buildNotificationContent keeps
        // these strings and adds the alert icon. Here the strings come from context rather than
        // localizationService, and the omitted arguments use the interface defaults.
        show(
                context.getString(R.string.label_notification_sign_request_failed_due_to_eid_issuance_error_title),
                context.getString(R.string.label_notification_sign_request_failed_due_to_eid_issuance_error_content),
                notificationType = NotificationType.SIGN_REQUEST_FAILED_DUE_TO_EID_ISSUANCE_ERROR
        )
    }
    /**
     * Returns a Triple of title, text and large icon. The bitmap is null when BitmapFactory cannot
     * decode the drawable, and the builder then shows no large icon.
     */
    fun loadNotificationContent(@StringRes titleResId: Int, @StringRes contentResId: Int, @DrawableRes iconResId: Int) =
            Triple(
                    localizationService.getString(titleResId),
                    localizationService.getString(contentResId),
                    BitmapFactory.decodeResource(context.resources, iconResId)
            )

    /**
     * VERIFICATION and the three video-verification outcomes ignore the passed strings, and
     * REJECTED and FAILED share one retry text. For example, show("A", "B",
     * VIDEO_VERIFICATION_FAILED, ...) displays the failed title and retry text, not A and B. Any
     * other type keeps the caller's strings and gets no large icon.
     */
    private fun buildNotificationContent(
            title: String,
            content: String,
            type: NotificationType,
    ) = when(type) {
        NotificationType.VERIFICATION -> loadNotificationContent(
                R.string.label_notification_eid_successfully_issued_title,
                R.string.label_notification_eid_successfully_issued_text,
                R.drawable.ic_thumbs_up

        )
        NotificationType.SIGN_REQUEST_FAILED_DUE_TO_EID_ISSUANCE_ERROR ->
            Triple(title, content, BitmapFactory.decodeResource(context.resources, R.drawable.ic_notification_alert))

        NotificationType.VIDEO_VERIFICATION_ACCEPTED -> loadNotificationContent(
                R.string.label_notification_video_verification_accepted_title,
                R.string.label_notification_video_verification_accepted_text,
                R.drawable.ic_notification_face_id_success
        )

        NotificationType.VIDEO_VERIFICATION_REJECTED -> loadNotificationContent(
                R.string.label_notification_video_verification_rejected_title,
                R.string.label_notification_video_verification_retry_text,
                R.drawable.ic_notification_face_id_error
        )

        NotificationType.VIDEO_VERIFICATION_FAILED -> loadNotificationContent(
                R.string.label_notification_video_verification_failed_title,
                R.string.label_notification_video_verification_retry_text,
                R.drawable.ic_notification_alert
        )
        else -> Triple(title, content, null)

    }

    // Main channel; null below Android O where channels do not exist
    private fun createNotificationChannel(): NotificationChannel? {
        val name = localizationService.getString(R.string.certme_channel_name)
        val description = localizationService.getString(R.string.certme_channel_description)
        // Must equal the channel ID the builder uses in show.
        val id = localizationService.getString(R.string.certme_notification_channel_id)
        val sound = Settings.System.DEFAULT_NOTIFICATION_URI
        val audioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT
        val channelSound = getResourceUri()
        // Uses notification usage with the speech content type. On Android O and above this sound
        // plays, not the builder's.
        val channelAudioAttributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_MAX
            val mChannel = NotificationChannel(id, name, importance)
            mChannel.description = description
            // Once the channel exists, the app cannot change its sound, lights or vibration. New
            // values need a new channel ID or a fresh install.
            mChannel.setSound(channelSound, channelAudioAttributes)
            mChannel.enableLights(true)
            mChannel.lightColor = Color.RED
            mChannel.enableVibration(true)
            mChannel
        } else {
            null
        }
    }

    // Silent channel for the ongoing video verification; null below Android O
    private fun createLandeRenNotificationChannel(): NotificationChannel? {
        val name = localizationService.getString(R.string.certme_video_verification_in_progress_notification_channel_name)
        val description = localizationService.getString(R.string.certme_video_verification_in_progress_notification_channel_description)
        // This ID differs from the main channel's, so the two channels' settings are independent.
        val id = localizationService.getString(R.string.certme_video_verification_in_progress_notification_channel_id)
        val sound = Settings.System.DEFAULT_NOTIFICATION_URI
        val audioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_MAX
            val mChannel = NotificationChannel(id, name, importance)
            mChannel.description = description
            // Uses the system default notification sound with default audio attributes; only
            // lights and vibration are turned off.
            mChannel.setSound(sound, audioAttributes)
            mChannel.enableLights(false)
            mChannel.lightColor = Color.TRANSPARENT
            mChannel.enableVibration(false)
            mChannel

        } else {
            null
        }
    }

    /**
     * Builds an android.resource URI from the package name and a fixed numeric path. Both the
     * builder sound in show and the main channel use it.
     */
    fun getResourceUri() = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.packageName + "/2131820586")
}
