/*
 * Lets a caller's handler choose which stored notifications to drop. filter asks the handler about
 * each notification from the store, collects those it accepts, and removes them in one call.
 */
package app.messaging;

import com.belnera.certme.data.models.Notification;

import app.data.repository.NotificationStore;
import app.ui.main.NotificationHandler;

import java.util.ArrayList;

public final class NotificationFilterer implements NotificationFilter {
  public final NotificationStore notificationRepository;

  public NotificationFilterer(final NotificationStore notificationRepository) {
    this.notificationRepository = notificationRepository;
  }

  // Removes every stored notification for which the handler returns true.
  @Override
  public final void filter(final NotificationHandler notificationHandler) {
    // Matches are collected first and removed after the loop, so the store is not changed while
    // getAll's result is being iterated. A null handler result throws on unboxing.
    final ArrayList<Notification> list = new ArrayList<Notification>();
    for (final Notification notification : this.notificationRepository.getAll()) {
      final boolean b = ((Boolean) notificationHandler.invoke(notification));
      if (b) {
        list.add(notification);
      }
    }
    this.notificationRepository.removeNotifications(list);
  }
}
