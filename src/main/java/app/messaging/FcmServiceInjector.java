/*
 * Declares a single method that receives the FCMNotificationService to inject into.
 */
package app.messaging;

import com.belnera.certme.data.notifications.FCMNotificationService;

public interface FcmServiceInjector {
   void injectFcmService(final FCMNotificationService injector);
}
