/*
 * Shows a notification carried inside the received broadcast intent, under the id the intent
 * names.
 */
package com.belnera.certme.data.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NotificationSchedulerBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Without a LOCAL_NOTIFICATION extra nothing is posted.
        val notification = intent.getParcelableExtra<Notification>("LOCAL_NOTIFICATION") ?: return
        // A missing id falls back to 0; posting twice with the same id replaces the earlier
        // notification.
        val id = intent.getIntExtra("NOTIFICATION_ID", DEFAULT_NOTIFICATION_ID)
        notificationManager.notify(id, notification)
    }

    companion object {
        const val DEFAULT_NOTIFICATION_ID = 0
    }
}
