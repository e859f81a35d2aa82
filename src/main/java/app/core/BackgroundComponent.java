package app.core;

import android.app.Service;

import app.messaging.FcmServiceInjector;
import app.messaging.VideoServiceInjector;

import com.belnera.certme.data.notifications.FCMNotificationService;
import com.belnera.certme.data.notifications.LandeRenForegroundService;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component of one service: fills its fields.
 */
public final class BackgroundComponent implements ServiceComponent, FcmServiceInjector, VideoServiceInjector, GeneratedComponent {
    public final AppComponent app;
    public final Service service;

    public BackgroundComponent(AppComponent app, Service service) {
        this.app = app;
        this.service = service;
    }

    @Override
    public void injectFcmService(FCMNotificationService service) {
        service.jsonService = app.json;
        service.notificationFactory = app.notifications;
        service.pushTokenReportingService = app.pushTokens;
    }

    @Override
    public void injectVideoService(LandeRenForegroundService service) {
        service.notificationFactory = app.notifications;
        service.landeRenService = app.landeRen;
    }
}
