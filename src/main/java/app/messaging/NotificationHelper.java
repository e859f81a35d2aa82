/*
 * An interface for building, showing and clearing notifications, with a static helper that fills
 * in default arguments for show.
 */
package app.messaging;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.belnera.certme.data.models.NotificationType;

public interface NotificationHelper {
  void cancel();

  Notification buildNotification(final Intent pendingIntent);

  PendingIntent getPendingIntent(final NotificationType type);

  void show(final String s, final String s2, final NotificationType type, final Integer smallIconResId, final PendingIntent pendingIntent, final ResultTarget group, final boolean autoCancel);

  void dismiss();

  void clearAll();

  public static final class Defaults {
    // Bits of n select which arguments are replaced by their default values.
    public static void showWithDefaults(final NotificationHelper notificationHelper, final String s, final String s2, NotificationType type, Integer smallIconResId, PendingIntent pendingIntent, boolean autoCancel, final int n) {
      // Bits 0x1 and 0x2 are never checked, so both strings are always passed through as given.
      if ((n & 0x4) != 0x0) {
        type = NotificationType.UNKNOWN;
      }
      if ((n & 0x8) != 0x0) {
        smallIconResId = null;
      }
      // The default pending intent is built from type after type's own default is applied. With
      // bits 0x4 and 0x10 both set, it is built for UNKNOWN.
      if ((n & 0x10) != 0x0) {
        pendingIntent = notificationHelper.getPendingIntent(type);
      }
      // group has no argument of its own: bit 0x20 selects DismissTarget and otherwise it is null,
      // so no other ResultTarget can pass through this helper.
      ResultTarget group;
      if ((n & 0x20) != 0x0) {
        group = (ResultTarget) ResultTarget.DismissTarget.INSTANCE;
      } else {
        group = null;
      }
      if ((n & 0x40) != 0x0) {
        autoCancel = false;
      }
      notificationHelper.show(s, s2, type, smallIconResId, pendingIntent, group, autoCancel);
    }
  }
}
