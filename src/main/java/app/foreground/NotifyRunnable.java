/*
 * When run, this task posts the stored notification under the stored id through the service's
 * notification manager. Posting again with the same id updates the shown notification rather than
 * adding a second one.
 */
package app.foreground;

import android.app.Notification;

import androidx.work.impl.foreground.SystemForegroundService;

public final class NotifyRunnable implements Runnable {
    public final Notification notification;
    public final int notificationId;
    public final SystemForegroundService service;

    public NotifyRunnable(SystemForegroundService systemForegroundService, int notificationId, Notification notification) {
        this.service = systemForegroundService;
        this.notificationId = notificationId;
        this.notification = notification;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.service.mNotificationManager.notify(this.notificationId, this.notification);
    }
}
