/*
 * When run, this task removes the notification with the stored id through the service's
 * notification manager; it holds only the service and that id.
 */
package app.foreground;

import androidx.work.impl.foreground.SystemForegroundService;

public final class CancelNotificationRunnable implements Runnable {
    public final SystemForegroundService service;
    public final int notificationId;

    public CancelNotificationRunnable(SystemForegroundService systemForegroundService, int notificationId) {
        this.service = systemForegroundService;
        this.notificationId = notificationId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.service.mNotificationManager.cancel(this.notificationId);
    }
}
