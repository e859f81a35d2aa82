/*
 * Declares a single method that receives the LandeRenForegroundService to inject into.
 */
package app.messaging;

import com.belnera.certme.data.notifications.LandeRenForegroundService;

public interface VideoServiceInjector {
  void injectVideoService(final LandeRenForegroundService injector);
}
