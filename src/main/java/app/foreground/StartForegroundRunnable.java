/*
 * When run, this task promotes the service to the foreground using the stored notification and id.
 */
package app.foreground;

import android.app.Notification;
import android.os.Build;

import androidx.work.impl.foreground.SystemForegroundService;

public final class StartForegroundRunnable implements Runnable {
    public final Notification notification;
    public final int foregroundServiceType;
    public final SystemForegroundService service;
    public final int notificationId;

    public StartForegroundRunnable(SystemForegroundService systemForegroundService, int notificationId, Notification notification, int foregroundServiceType) {
        this.service = systemForegroundService;
        this.notificationId = notificationId;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The startForeground overload that takes a service type exists only from API 29. On older
        // versions the two-argument form is used, so for example on API 28 foregroundServiceType
        // is dropped.
        if (Build.VERSION.SDK_INT >= 29) {
            this.service.startForeground(this.notificationId, this.notification, this.foregroundServiceType);
        } else {
            this.service.startForeground(this.notificationId, this.notification);
        }
    }
}
