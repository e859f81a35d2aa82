/*
 * Fills the fields of the app's two shown services from the one application component it holds. It
 * creates no objects of its own, so each service gets the instances that the application component
 * holds.
 */
package app.core;

import android.app.Service;


import com.belnera.certme.data.notifications.FCMNotificationService;
import com.belnera.certme.data.notifications.LandeRenForegroundService;

import dagger.hilt.android.components.ServiceComponent;

/**
 * The component of one service: fills its fields.
 */
public final class BackgroundComponent extends FragmentComponentBase implements ServiceComponent {
    public final AppComponent app;
    public final Service service;

    public BackgroundComponent(AppComponent app, Service service) {
        this.app = app;
        this.service = service;
    }

    /**
     * Sets three fields. A field added to the service stays unset unless it is also assigned here.
     */
    @Override
    public void injectFcmService(FCMNotificationService service) {
        service.jsonService = app.json;
        service.notificationFactory = app.notifications;
        service.pushTokenReportingService = app.pushTokens;
    }

    @Override
    public void injectVideoService(LandeRenForegroundService service) {
        // The video service shares the same notification factory instance as the push service.
        service.notificationFactory = app.notifications;
        service.landeRenService = app.landeRen;
    }
}
