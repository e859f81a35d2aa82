package app.core;

import app.ui.language.ChangeLanguageButtonInjector;

import jf.GeneratedComponent;

/**
 * Holds only the injector for the change-language button.
 */
public abstract class WorkerComponentBase implements ChangeLanguageButtonInjector, GeneratedComponent {
}
