/*
 * A base messaging service that builds its component manager lazily and injects itself once,
 * before FirebaseMessagingService.onCreate runs. generatedComponent uses double-checked locking.
 * The volatile field lets readers skip the lock once a manager exists, and the lock keeps
 * concurrent first calls from creating two. onCreate casts this to FCMNotificationService, so any
 * other subclass throws ClassCastException.
 */
package app.messaging;

import com.belnera.certme.data.notifications.FCMNotificationService;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManager<Object> {
  public volatile ServiceComponentManager componentManager;
  public final Object lock = new Object();
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final void onCreate() {
    if (!injected) {
      injected = true;
      ((FcmServiceInjector) generatedComponent()).injectFcmService(((FCMNotificationService) this));
    }
    super.onCreate();
  }
}
