package app.core;

import android.view.View;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component of one view that asks to be injected.
 */
public final class WidgetComponent implements ViewComponent, GeneratedComponent {
    public final AppComponent app;
    public final View view;

    public WidgetComponent(AppComponent app, View view) {
        this.app = app;
        this.view = view;
    }
}
