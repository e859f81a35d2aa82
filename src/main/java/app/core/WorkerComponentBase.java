/*
 * Empty abstract type joining ChangeLanguageButtonInjector with GeneratedComponent.
 */
package app.core;

import app.ui.language.ChangeLanguageButtonInjector;

import dagger.hilt.internal.GeneratedComponent;

public abstract class WorkerComponentBase implements ChangeLanguageButtonInjector, GeneratedComponent {
}
