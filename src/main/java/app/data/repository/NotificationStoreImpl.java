/*
 * Holds notifications in one unsynchronized ArrayList; getAll returns that list itself, so changes
 * a caller makes alter the store.
 */
package app.data.repository;

import com.belnera.certme.data.models.Notification;

import java.util.ArrayList;

public final class NotificationStoreImpl implements NotificationStore {
    public final ArrayList<Notification> notifications = new ArrayList<>();

    @Override
    public void addNotification(Notification notification) {
        notifications.add(notification);
    }

    @Override
    public void removeNotifications(ArrayList<Notification> notifications) {
        // Drops every stored entry equal to any argument element, duplicates included.
        this.notifications.removeAll(notifications);
    }

    @Override
    public ArrayList<Notification> getAll() {
        return notifications;
    }
}
