package app.core;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component of one service: fills its fields.
 */
public final class BackgroundComponent implements ServiceComponent, GeneratedComponent {
    public final AppComponent app;
    public final Service service;

    public BackgroundComponent(AppComponent app, Service service) {
        this.app = app;
        this.service = service;
    }
}
