/*
 * Contract for adding one notification, reading all of them, and removing a batch.
 */
package app.data.repository;

import com.belnera.certme.data.models.Notification;

import java.util.ArrayList;

public interface NotificationStore {
    void addNotification(Notification notification);
    ArrayList<Notification> getAll();
    void removeNotifications(ArrayList<Notification> notifications);
}
