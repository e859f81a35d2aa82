/*
 * A base service that creates its ServiceComponentManager on first use of generatedComponent and,
 * during onCreate, passes itself to the component as a VideoServiceInjector. The volatile field is
 * checked twice, once outside and once inside the lock, so concurrent first calls build a single
 * manager and later calls take no lock. The component must implement VideoServiceInjector, or the
 * cast in onCreate throws.
 */
package app.messaging;

import android.app.Service;

import com.belnera.certme.data.notifications.LandeRenForegroundService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltForegroundService extends Service implements GeneratedComponentManager<Object> {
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
    // Injects once per instance and before super.onCreate. This instance must be a
    // LandeRenForegroundService, or the cast throws.
    if (!injected) {
      injected = true;
      ((VideoServiceInjector) generatedComponent()).injectVideoService(((LandeRenForegroundService) this));
    }
    super.onCreate();
  }
}
