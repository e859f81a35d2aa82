/*
 * Fills a view from the one application component. Its only shown view, the language button, gets
 * its language resources through a setter rather than a field.
 */
package app.core;

import android.view.View;


import com.belnera.certme.ui.onboarding.welcome.parts.ChangeLanguageButton;

import dagger.hilt.android.components.ViewComponent;

/**
 * The component of one view that asks to be injected.
 */
public final class WidgetComponent extends WorkerComponentBase implements ViewComponent {
    public final AppComponent app;
    public final View view;

    public WidgetComponent(AppComponent app, View view) {
        this.app = app;
        this.view = view;
    }

    @Override
    public void injectButton(ChangeLanguageButton button) {
        button.setLanguageUIService(app.languageResources);
    }
}
