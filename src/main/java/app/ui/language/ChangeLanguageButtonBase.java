/*
 * LinearLayout base that injects its dependencies once, in its constructor. It casts the lazily
 * created view component to ChangeLanguageButtonInjector and passes itself as a
 * ChangeLanguageButton.
 */
package app.ui.language;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belnera.certme.ui.onboarding.welcome.parts.ChangeLanguageButton;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class ChangeLanguageButtonBase extends LinearLayout implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public boolean injected = false;

    public ChangeLanguageButtonBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast to ChangeLanguageButton means only that subclass can be constructed without a
        // ClassCastException.
        if (!injected) {
            injected = true;
            ((ChangeLanguageButtonInjector) generatedComponent()).injectButton((ChangeLanguageButton) this);
        }
    }

    public ViewComponentManager componentManager;

    @Override
    public final Object generatedComponent() {
        // Created on first use, here during the constructor.
        if (componentManager == null) {
            componentManager = new ViewComponentManager(this, false);
        }
        return componentManager.generatedComponent();
    }
}
